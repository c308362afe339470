package com.calterio.base.gson;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Type;

/**
 * Lenient int: a number, a numeric string ("12", "12.0") or a boolean (1/0). Null, an empty or
 * non-numeric string, an object or an array give 0 instead of failing the whole parse.
 */
public class IntegerDeserializer implements JsonDeserializer<Integer> {
    @Override
    public Integer deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        if (json == null || !json.isJsonPrimitive()) {
            return 0;
        }
        JsonPrimitive primitive = json.getAsJsonPrimitive();
        if (primitive.isBoolean()) {
            return primitive.getAsBoolean() ? 1 : 0;
        }
        try {
            return primitive.getAsInt();
        } catch (NumberFormatException e) {
            try {
                return (int) Double.parseDouble(primitive.getAsString().trim());
            } catch (NumberFormatException e2) {
                return 0;
            }
        }
    }
}
