/*
 * Turns any object into a JSON request body whose top-level values are all replaced by encoded
 * strings. serialize converts the object to JSON text with Gson and parses it into a JSONObject.
 * encodeFields then rewrites each top-level value in place through SignatureHelper.encode. The
 * result is returned as a byte stream, or null if the JSON step fails.
 */
package com.didi.one.login.utils.io;

import android.util.Log;

import com.didi.one.login.utils.SignatureHelper;
import com.didichuxing.foundation.io.AbstractSerializer;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Json格式序列化器，使用Gson库完成序列化。
 * 序列化后，将所有字段经SignatureHelper编码。
 */
public class KDJsonSerializer extends AbstractSerializer<Object> {

    @Override
    public InputStream serialize(Object in) {
        JSONObject json = null;
        Gson gson = new GsonBuilder().create();
        ByteArrayInputStream inputStream = null;
        try {
            json = new JSONObject(gson.toJson(in));
            encodeFields(json);
            Log.d("tt", "KDJsonSerializer: " + json);
            // getBytes() with no argument uses the platform default charset.
            inputStream = new ByteArrayInputStream(json.toString().getBytes());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Stays null when parsing throws JSONException, so callers receive null rather than a
        // stream.
        return inputStream;
    }

    private void encodeFields(JSONObject json) {
        Iterator<String> iterator = json.keys();
        while (iterator.hasNext()) {
            String key = iterator.next();
            try {
                // Nested objects and arrays are encoded as their whole string form, so every
                // top-level value becomes a string.
                json.put(key, SignatureHelper.encode(String.valueOf(json.get(key))));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
