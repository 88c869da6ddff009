/*
 * Turns a JSON input stream into an object of the Type kept by its base class, reading the stream
 * as text and passing it to the Gson instance from GsonAdapter. Malformed JSON comes out as an
 * IOException.
 */
package com.didichuxing.foundation.gson;

import com.didi.hotpatch.Hack;
import com.didichuxing.foundation.io.AbstractDeserializer;
import com.didichuxing.foundation.io.Streams;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;

public class GsonDeserializer<T> extends AbstractDeserializer<T> {

    private final GsonAdapter gsonAdapter = new GsonAdapter();

    protected GsonDeserializer() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
    }

    public GsonDeserializer(Type type) {
        super(type);
    }

    @Override
    public T deserialize(InputStream in) throws IOException {
        try {
            // The InputStreamReader is built without a charset, so it decodes with the platform
            // default.
            return gsonAdapter.getGson().fromJson(Streams.readFullyNoClose(new InputStreamReader(in)), getType());
        } catch (JsonSyntaxException e) {
            // Wrapping JsonSyntaxException keeps the method within its IOException-only contract.
            throw new IOException(e);
        }
    }
}
