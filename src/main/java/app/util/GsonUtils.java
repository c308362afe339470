/*
 * Builds Gson instances that use custom deserializers for int, Integer, boolean, Boolean and
 * CharSequence. createGson finalizes that builder with no further settings.
 */
package app.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.calterio.base.gson.BooleanDeserializer;
import com.calterio.base.gson.CharSequenceDeserializer;
import com.calterio.base.gson.IntegerDeserializer;

public class GsonUtils {

    public static Gson createGson() {
        return createGsonBuilder().create();
    }

    /**
     * Gson looks up adapters separately for a primitive and its boxed type, so each one is
     * registered on its own. Callers may add more settings before calling create().
     */
    public static GsonBuilder createGsonBuilder() {
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.registerTypeAdapter(Integer.TYPE, new IntegerDeserializer());
        gsonBuilder.registerTypeAdapter(Integer.class, new IntegerDeserializer());
        gsonBuilder.registerTypeAdapter(Boolean.TYPE, new BooleanDeserializer());
        gsonBuilder.registerTypeAdapter(Boolean.class, new BooleanDeserializer());
        gsonBuilder.registerTypeAdapter(CharSequence.class, new CharSequenceDeserializer());
        return gsonBuilder;
    }
}
