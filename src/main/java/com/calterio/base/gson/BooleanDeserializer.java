/*
 * Maps a JSON element to a Boolean by testing the primitive's kind in order: boolean, then number,
 * then trimmed text.
 */
package com.calterio.base.gson;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Type;

/**
 * Lenient boolean: true/false, a number (non-zero is true) or a string ("true"/"1" are true).
 * Anything else is false.
 */
public class BooleanDeserializer implements JsonDeserializer<Boolean> {
    @Override
    public Boolean deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // Objects, arrays and JSON null are not primitives, so they give false instead of a parse
        // error.
        if (json == null || !json.isJsonPrimitive()) {
            return false;
        }
        JsonPrimitive primitive = json.getAsJsonPrimitive();
        if (primitive.isBoolean()) {
            return primitive.getAsBoolean();
        }
        if (primitive.isNumber()) {
            // Compared as a double, so 0.5 is true while 0 and 0.0 are false.
            return primitive.getAsDouble() != 0;
        }
        String text = primitive.getAsString().trim();
        return "true".equalsIgnoreCase(text) || "1".equals(text);
    }
}
