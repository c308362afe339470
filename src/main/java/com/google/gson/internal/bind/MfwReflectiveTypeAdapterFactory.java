package com.google.gson.internal.bind;

import com.google.gson.FieldNamingStrategy;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.internal.ConstructorConstructor;
import com.google.gson.internal.Excluder;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * The app's reflective factory (getGSON puts it in place of Gson's own): objects are bound field by
 * field as Gson does, but a value that is not an object where an object is expected (a server's ""
 * or [] for an absent object) reads as null instead of failing the whole answer.
 */
public final class MfwReflectiveTypeAdapterFactory implements TypeAdapterFactory {
    private final ReflectiveTypeAdapterFactory delegate;

    public MfwReflectiveTypeAdapterFactory(ConstructorConstructor constructorConstructor, FieldNamingStrategy fieldNamingPolicy,
                                           Excluder excluder, JsonAdapterAnnotationTypeAdapterFactory jsonAdapterFactory) {
        delegate = new ReflectiveTypeAdapterFactory(constructorConstructor, fieldNamingPolicy, excluder, jsonAdapterFactory);
    }

    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        final TypeAdapter<T> adapter = delegate.create(gson, type);
        if (adapter == null) {
            return null;
        }
        return new TypeAdapter<T>() {
            @Override
            public void write(JsonWriter out, T value) throws IOException {
                adapter.write(out, value);
            }

            @Override
            public T read(JsonReader in) throws IOException {
                JsonToken token = in.peek();
                if (token != JsonToken.BEGIN_OBJECT && token != JsonToken.NULL) {
                    in.skipValue();
                    return null;
                }
                return adapter.read(in);
            }
        };
    }
}
