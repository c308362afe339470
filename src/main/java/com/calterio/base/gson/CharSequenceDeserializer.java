package com.calterio.base.gson;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

/**
 * CharSequence fields (which Gson cannot build by itself) get a String: a primitive's text, or the
 * JSON text of an object or array. JSON null stays null.
 */
public class CharSequenceDeserializer implements JsonDeserializer<CharSequence> {
    @Override
    public CharSequence deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        if (json == null || json.isJsonNull()) {
            return null;
        }
        return json.isJsonPrimitive() ? json.getAsString() : json.toString();
    }
}
