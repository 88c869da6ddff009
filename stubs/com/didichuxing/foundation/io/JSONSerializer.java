// Stand-in for the maker's foundation I/O library: writes a JSONObject, or a Map as one, as JSON text.
package com.didichuxing.foundation.io;

import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public class JSONSerializer implements Serializer<Object> {

    @Override
    public InputStream serialize(Object object) {
        String text = object instanceof Map ? new JSONObject((Map<?, ?>) object).toString() : String.valueOf(object);
        return new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8));
    }
}
