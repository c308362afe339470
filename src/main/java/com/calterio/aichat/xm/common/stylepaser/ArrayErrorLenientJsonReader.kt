package com.calterio.aichat.xm.common.stylepaser

import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import java.io.Reader

/**
 * A JsonReader that reads a value standing where an array is expected (a string, object, number or
 * null, as servers send for an empty list) as an empty array instead of failing the whole parse.
 */
class ArrayErrorLenientJsonReader(reader: Reader) : JsonReader(reader) {
    // Set between beginArray of a skipped value and its endArray: the array has no elements.
    private var inEmptyArray = false

    override fun beginArray() {
        if (peek() == JsonToken.BEGIN_ARRAY) {
            super.beginArray()
        } else {
            skipValue()
            inEmptyArray = true
        }
    }

    override fun hasNext(): Boolean = if (inEmptyArray) false else super.hasNext()

    override fun peek(): JsonToken = if (inEmptyArray) JsonToken.END_ARRAY else super.peek()

    override fun endArray() {
        if (inEmptyArray) {
            inEmptyArray = false
        } else {
            super.endArray()
        }
    }
}
