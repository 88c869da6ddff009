/*
 * Reads a whole response stream as UTF-8 text and parses it with GsonUtil into the type given to
 * the constructor. The stream is read to its end but is not closed here, so the caller keeps
 * ownership of it. On a JsonParseException the raw text and the stack trace are reported to
 * ErrorTracker, and the error is rethrown as IOException.
 */
package com.didi.soda.customer.rpc.codec;

import com.didi.hotpatch.Hack;
import com.didi.soda.customer.app.CharsetConfig;
import com.didi.soda.customer.tracker.error.ErrorTracker;
import com.didi.soda.customer.util.GsonUtil;
import com.didichuxing.foundation.io.AbstractDeserializer;
import com.didichuxing.foundation.io.Streams;
import com.google.gson.JsonParseException;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;

public class GsonDeserializer2 extends AbstractDeserializer<Object>
{
    public GsonDeserializer2(Type type)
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

    @Override
    public Object deserialize(InputStream input) throws IOException
    {
        // The body is buffered in full before parsing, so the same text is still available for the
        // error report.
        byte[] data = Streams.readFullyNoClose(new BufferedInputStream(input));
        String content_json = new String(data, CharsetConfig.utf8Charset);
        try
        {
            // getType() is the exact target type, so a parameterized type such as a List of
            // entities parses with its element type.
            return GsonUtil.fromJson(content_json, getType());
        }
        catch (JsonParseException e)
        {
            ErrorTracker.builder("soda_c_parse_exceptions")
                    .setErrorLevel("error")
                    .setModule("api")
                    .setErrorType(getType().toString())
                    .addParam("content_json", content_json)
                    .setErrorMsg(ErrorTracker.stackTraceString(e))
                    .build()
                    .report();
            e.printStackTrace();
            throw new IOException(e);
        }

    }
}
