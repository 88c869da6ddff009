/*
 * Parses a UTF-8 response body into an RpcFuture whose type argument is the constructor's type, so
 * callers pass only the inner payload type. Reading and error handling follow the same steps as
 * GsonDeserializer2: the stream is read fully without being closed, and a JsonParseException is
 * reported with the raw text and rethrown as IOException.
 */
package com.didi.soda.customer.rpc.codec;

import com.didi.app.nova.foundation.net.TypeUtil;
import com.didi.hotpatch.Hack;
import com.didi.soda.customer.app.CharsetConfig;
import com.didi.soda.customer.rpc.callback.RpcFuture;
import com.didi.soda.customer.tracker.error.ErrorTracker;
import com.didi.soda.customer.util.GsonUtil;
import com.didichuxing.foundation.io.AbstractDeserializer;
import com.didichuxing.foundation.io.Streams;
import com.google.gson.JsonParseException;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;

public class GsonTypedDeserializer extends AbstractDeserializer<Object>
{
    public GsonTypedDeserializer(Type type)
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
        // Builds RpcFuture<getType()> with no owner type, e.g. a constructor type of X gives
        // RpcFuture<X>. The type is rebuilt on every call.
        TypeUtil.ParameterizedTypeImpl type = new TypeUtil.ParameterizedTypeImpl(null,
                RpcFuture.class, getType());

        byte[] data = Streams.readFullyNoClose(new BufferedInputStream(input));
        String content_json = new String(data, CharsetConfig.utf8Charset);
        try
        {
            return GsonUtil.fromJson(content_json, type);
        }
        catch (JsonParseException e)
        {
            // The report names the inner type from getType(), not the RpcFuture wrapper that was
            // used for parsing.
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
