/*
 * Builds a form-urlencoded body from an object's JSON form and flattens nested objects into the
 * same level. The object is written to JSON text by GsonUtil and parsed into a JSONObject, then
 * walked key by key. A nested JSONObject writes its own keys in place of its parent key, and a
 * JSONArray is sent as its whole JSON text. Failures to build the JSONObject are reported to
 * ErrorTracker and rethrown as IOException.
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UrlEncodedSerializer extends AbstractSerializer<Object>
{
    public UrlEncodedSerializer(Type type)
    {
        super(type);
        // Never runs; keeps a reference to the hotpatch Hack class.
        if (Boolean.FALSE)
        {
            try
            {
                System.out.println(Hack.class);
            }
            catch (Throwable e)
            {
            }
        }
    }

    final @Override public InputStream serialize(Object object) throws IOException
    {
        try
        {
            return toStream(new JSONObject(GsonUtil.toJson(object)));
        }
        catch (JSONException e)
        {
            String content_json = object == null ? "" : object.toString();
            ErrorTracker.builder("soda_c_parse_exceptions")
                    .setErrorLevel("error")
                    .setModule("api")
                    .setErrorType(getType().toString())
                    .setErrorMsg(ErrorTracker.stackTraceString(e))
                    .addParam("content_json", content_json)
                    .build()
                    .report();

            e.printStackTrace();
            throw new IOException(e);
        }
    }

    protected InputStream toStream(JSONObject jsonObject) throws IOException, JSONException
    {
        StringBuilder builder = new StringBuilder();
        appendObject(jsonObject, builder);
        return new ByteArrayInputStream(builder.toString().getBytes());
    }

    protected void appendObject(JSONObject jsonObject, StringBuilder builder) throws JSONException, IOException
    {
        // Pairs are separated by '&' only when more keys follow at the same level.
        for (Iterator<String> keys = jsonObject.keys(); keys.hasNext(); )
        {
            String key = keys.next();
            Object value = jsonObject.get(key);

            if (value instanceof JSONObject)
            {
                // Recurses into the same builder and drops the parent key, e.g.
                // {"a":1,"b":{"c":2}} becomes a=1&c=2. A nested key equal to an outer key
                // therefore appears twice.
                appendObject((JSONObject) value, builder);
            }
            else if (value instanceof JSONArray)
            {
                appendArray(key, (JSONArray) value, builder);
            }
            else
            {
                // opt returns the same value as get above, and String.valueOf turns
                // JSONObject.NULL into the text "null" before encoding.
                builder.append(key).append('=').append(URLEncoder.encode(String.valueOf(jsonObject.opt(key)), "UTF-8"));
            }
            if (keys.hasNext())
            {
                builder.append('&');
            }
        }
    }

    protected void appendArray(String key, JSONArray array, StringBuilder builder) throws JSONException, IOException
    {
        // An empty array writes no pair at all.
        if (array.length() > 0)
        {
            // The array is written as its JSON text, e.g. tags ["x"] becomes tags=%5B%22x%22%5D.
            builder.append(key).append('=').append(URLEncoder.encode(array.toString(), "UTF-8"));
        }
    }
}
