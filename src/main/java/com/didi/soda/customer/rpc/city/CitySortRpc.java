/*
 * Asks the app server for the city list grouped by letter and reads the reply through a custom
 * deserializer. The reply is read as a VersionedRpcResult wrapped around the callback's own type,
 * so the data arrives together with its version. Callers go through the shared instance, which
 * builds the RPC service against the current base URL on each request and delivers the callback on
 * the main thread.
 */
package com.didi.soda.customer.rpc.city;

import com.didi.app.nova.foundation.net.SFRpcCallback;
import com.didi.app.nova.foundation.net.SFRpcServiceFactory;
import com.didi.app.nova.foundation.net.TypeUtil;
import com.didi.soda.customer.app.CharsetConfig;
import com.didi.soda.customer.rpc.ServerUrls;
import com.didi.soda.customer.rpc.callback.VersionedRpcResult;
import com.didi.soda.customer.rpc.codec.UrlEncodedSerializer;
import com.didi.soda.customer.rpc.entity.address.CitySortEntity;
import com.didi.soda.customer.util.GsonUtil;
import com.didichuxing.foundation.io.AbstractDeserializer;
import com.didichuxing.foundation.io.Streams;
import com.didichuxing.foundation.net.rpc.http.annotation.Post;
import com.didichuxing.foundation.rpc.Rpc;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.annotation.BodyParameter;
import com.didichuxing.foundation.rpc.annotation.Deserialization;
import com.didichuxing.foundation.rpc.annotation.Path;
import com.didichuxing.foundation.rpc.annotation.Serialization;
import com.didichuxing.foundation.rpc.annotation.TargetThread;
import com.didichuxing.foundation.rpc.annotation.ThreadType;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

/**
 * The city list, grouped by letter, from the app's server. The answer carries the list's version, so
 * it arrives as a VersionedRpcResult.
 */
public class CitySortRpc {

    private static final CitySortRpc INSTANCE = new CitySortRpc();

    public static CitySortRpc getInstance() {
        return INSTANCE;
    }

    interface Service extends RpcService {
        @Post
        @Path("/address/citySorts")
        @Deserialization(VersionedDeserializer.class)
        @Serialization(UrlEncodedSerializer.class)
        Rpc requestCitySorts(@BodyParameter("") HashMap<String, Object> params,
                             @TargetThread(ThreadType.MAIN) SFRpcCallback<List<CitySortEntity>> callback);
    }

    /**
     * The service is fetched from the factory with ServerUrls.getBaseUrl() on each call, so a base
     * URL changed at runtime applies to the next request.
     */
    public Rpc requestCitySorts(HashMap<String, Object> params, SFRpcCallback<List<CitySortEntity>> callback) {
        return SFRpcServiceFactory.getRpcService(Service.class, ServerUrls.getBaseUrl()).requestCitySorts(params, callback);
    }

    /** Reads the answer as VersionedRpcResult of the callback's type. */
    public static class VersionedDeserializer extends AbstractDeserializer<Object> {
        public VersionedDeserializer(Type type) {
            super(type);
        }

        @Override
        public Object deserialize(InputStream input) throws IOException {
            // Reads the whole body as UTF-8 text; this method does not close the stream.
            String json = new String(Streams.readFullyNoClose(input), CharsetConfig.utf8Charset);
            try {
                // getType() is the type the framework hands in for this reply, so with a
                // List<CitySortEntity> callback Gson parses into
                // VersionedRpcResult<List<CitySortEntity>>.
                return GsonUtil.fromJson(json, new TypeUtil.ParameterizedTypeImpl(null, VersionedRpcResult.class, getType()));
            } catch (RuntimeException e) {
                // Gson reports malformed JSON with unchecked exceptions; wrapping them keeps every
                // parse failure inside the declared IOException path.
                throw new IOException(e);
            }
        }
    }
}
