/*
 * Turns an object into a form-urlencoded request body. The object is written to JSON text by
 * GsonUtil and parsed into a JSONObject, and each top-level key becomes a key=value pair, with
 * pairs joined by '&'. Each value is flattened with toString, so a nested object or array is sent
 * as its JSON text, URL-encoded. If the text cannot be parsed as a JSON object, the failure is
 * reported to ErrorTracker and rethrown as IOException.
 */
package com.didi.soda.customer.rpc.codec;

import com.didi.hotpatch.Hack;
import com.didi.soda.customer.tracker.error.ErrorTracker;
import com.didi.soda.customer.util.GsonUtil;
import com.didichuxing.foundation.io.AbstractSerializer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class FormSerializer2  extends AbstractSerializer<Object> {
    public FormSerializer2(Type type) {
        super(type);
        // Never runs; keeps a reference to the hotpatch Hack class.
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
    }

    @Override
    public final InputStream serialize(Object object) throws IOException {
        try {
            return this.toStream(new JSONObject(GsonUtil.toJson(object)));
        } catch (JSONException e) {
            // The report carries the object's toString rather than its JSON, and an empty string
            // for a null object.
            String content_json = object == null?"":object.toString();
            ErrorTracker.builder("soda_c_parse_exceptions").setErrorLevel("error").setModule("api").setErrorType(this.getType().toString()).setErrorMsg(ErrorTracker.stackTraceString(e)).addParam("content_json", content_json).build().report();
            e.printStackTrace();
            throw new IOException(e);
        }
    }

    protected InputStream toStream(JSONObject jsonObject) throws IOException, JSONException {
        StringBuilder builder = new StringBuilder();
        this.appendObject(jsonObject, builder);
        // URLEncoder output is ASCII, but keys are appended without encoding, so getBytes uses the
        // platform default charset for them.
        return new ByteArrayInputStream(builder.toString().getBytes());
    }

    protected void appendObject(JSONObject jsonObject, StringBuilder builder) throws JSONException, IOException {
        Iterator<String> keys = jsonObject.keys();

        while(keys.hasNext()) {
            String key = keys.next();
            Object value = jsonObject.get(key);
            // A nested value is written whole as its JSON text, e.g. {"a":{"b":1}} yields
            // a=%7B%22b%22%3A1%7D.
            this.appendParam(key, value.toString(), builder);
            // The separator is written only when another key follows, so there is no trailing '&',
            // and an empty object yields an empty body.
            if(keys.hasNext()) {
                builder.append('&');
            }
        }

    }

    protected void appendParam(String key, String value, StringBuilder builder) throws JSONException, IOException {
        builder.append(key).append('=').append(URLEncoder.encode(value, "UTF-8"));
    }
}
