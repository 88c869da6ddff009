// Stand-in for the maker's foundation Gson bridge: writes an object as JSON with Gson.
package com.didichuxing.foundation.gson;

import com.didichuxing.foundation.io.Serializer;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class GsonSerializer<T> implements Serializer<T> {

    private final GsonAdapter gsonAdapter = new GsonAdapter();

    @Override
    public InputStream serialize(T object) {
        return new ByteArrayInputStream(gsonAdapter.getGson().toJson(object).getBytes(StandardCharsets.UTF_8));
    }
}
