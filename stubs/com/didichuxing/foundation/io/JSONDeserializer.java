// Stand-in for the maker's foundation I/O library: reads the stream as a JSONObject.
package com.didichuxing.foundation.io;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class JSONDeserializer implements Deserializer<JSONObject> {

    @Override
    public JSONObject deserialize(InputStream in) throws IOException {
        try {
            return new JSONObject(new String(Streams.readFullyNoClose(in), StandardCharsets.UTF_8));
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }
}
