// Stand-in for the maker's foundation RPC library: turns an annotated RpcService interface into HTTP
// calls. @Path (service, then method) joins the base URL; @BodyParameter/@QueryParameter values (a Map under "" adds its
// entries) go through @Serialization into the body and into the query; @Post/@Get pick the method
// and headers; @Interception interceptors (type and method), then the RpcInterceptor providers of the
// app's SPI registry (in its order), run around the call; @Timeout and @Retry apply. The answer body
// goes through @Deserialization, built with the callback's type argument (or
// the method's return type for a call without callback). With a callback the call runs on a worker
// thread and calls back there, or on the main thread under @TargetThread(MAIN), returning the Rpc;
// without one it runs on the caller's thread and returns the result. A non-2xx status is an IOException.
package com.didichuxing.foundation.rpc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.didichuxing.foundation.gson.GsonAdapter;
import com.didichuxing.foundation.gson.GsonSerializer;
import com.didichuxing.foundation.io.Deserializer;
import com.didichuxing.foundation.io.JSONSerializer;
import com.didichuxing.foundation.io.Serializer;
import com.didichuxing.foundation.io.Streams;
import com.didichuxing.foundation.net.MimeType;
import com.didichuxing.foundation.net.rpc.http.FormSerializer;
import com.didichuxing.foundation.net.rpc.http.HttpRpc;
import com.didichuxing.foundation.net.rpc.http.HttpRpcClient;
import com.didichuxing.foundation.net.rpc.http.HttpRpcClientFactory;
import com.didichuxing.foundation.net.rpc.http.HttpRpcRequest;
import com.didichuxing.foundation.net.rpc.http.HttpRpcResponse;
import com.didichuxing.foundation.net.rpc.http.InterceptorConverter;
import com.didichuxing.foundation.net.rpc.http.annotation.Get;
import com.didichuxing.foundation.net.rpc.http.annotation.Post;
import com.didichuxing.foundation.rpc.annotation.BodyParameter;
import com.didichuxing.foundation.rpc.annotation.Deserialization;
import com.didichuxing.foundation.rpc.annotation.Interception;
import com.didichuxing.foundation.rpc.annotation.Path;
import com.didichuxing.foundation.rpc.annotation.QueryParameter;
import com.didichuxing.foundation.rpc.annotation.Retry;
import com.didichuxing.foundation.rpc.annotation.Serialization;
import com.didichuxing.foundation.rpc.annotation.TargetThread;
import com.didichuxing.foundation.rpc.annotation.ThreadType;
import com.didichuxing.foundation.rpc.annotation.Timeout;
import com.didichuxing.foundation.net.http.HttpDefaults;
import com.didichuxing.foundation.net.http.HttpEntity;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class RpcServiceFactory {

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "rpc-service");
            thread.setDaemon(true);
            return thread;
        }
    });

    private final Context context;
    private final HttpRpcClient client = new HttpRpcClientFactory().newRpcClient();
    private final InterceptorConverter interceptorConverter = new InterceptorConverter();
    private Handler mainHandler;

    public RpcServiceFactory() {
        this(null);
    }

    public RpcServiceFactory(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    @SuppressWarnings("unchecked")
    public <T extends RpcService> T newRpcService(final Class<T> type, final String baseUrl) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                if (method.getDeclaringClass() == Object.class) {
                    if ("equals".equals(method.getName())) {
                        return proxy == args[0];
                    }
                    if ("hashCode".equals(method.getName())) {
                        return System.identityHashCode(proxy);
                    }
                    return type.getName() + "@" + baseUrl;
                }
                return new Call(type, baseUrl, method, args == null ? new Object[0] : args).run();
            }
        });
    }

    /**
     * The RpcInterceptor providers from com.didichuxing.foundation.spi.ServiceLoader, looked up by name
     * so the library builds apart from the app's registry; none while the registry isn't there.
     */
    @SuppressWarnings("unchecked")
    private static List<RpcInterceptor<HttpRpcRequest, HttpRpcResponse>> registeredInterceptors() {
        List<RpcInterceptor<HttpRpcRequest, HttpRpcResponse>> list = new ArrayList<>();
        try {
            Class<?> loader = Class.forName("com.didichuxing.foundation.spi.ServiceLoader");
            for (Object interceptor : (Iterable<?>) loader.getMethod("load", Class.class).invoke(null, RpcInterceptor.class)) {
                list.add((RpcInterceptor<HttpRpcRequest, HttpRpcResponse>) interceptor);
            }
        } catch (ClassNotFoundException e) {
            return list;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot load the RPC interceptors", e);
        }
        return list;
    }

    private synchronized Handler mainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    static String joinUrl(String baseUrl, String path) {
        if (path == null || path.isEmpty()) {
            return baseUrl;
        }
        if (baseUrl.endsWith("/") && path.startsWith("/")) {
            return baseUrl + path.substring(1);
        }
        if (!baseUrl.endsWith("/") && !path.startsWith("/")) {
            return baseUrl + "/" + path;
        }
        return baseUrl + path;
    }

    private static <A extends Annotation> A find(Method method, Class<?> type, Class<A> annotation) {
        A a = method.getAnnotation(annotation);
        return a != null ? a : type.getAnnotation(annotation);
    }

    private static Object newCodec(Class<?> codec, Type type) throws ReflectiveOperationException {
        try {
            java.lang.reflect.Constructor<?> constructor = codec.getDeclaredConstructor(Type.class);
            constructor.setAccessible(true);
            return constructor.newInstance(type);
        } catch (NoSuchMethodException e) {
            java.lang.reflect.Constructor<?> constructor = codec.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        }
    }

    private final class Call implements Rpc {
        private final Method method;
        private final HttpRpcRequest request;
        private final List<RpcInterceptor<HttpRpcRequest, HttpRpcResponse>> interceptors = new ArrayList<>();
        private final Deserializer<?> deserializer;
        private final int attempts;
        private RpcService.Callback<Object> callback;
        private boolean onMain;
        private volatile boolean canceled;
        private volatile HttpRpc current;

        @SuppressWarnings("unchecked")
        Call(Class<?> type, String baseUrl, Method method, Object[] args) throws Exception {
            this.method = method;
            Map<String, Object> body = new LinkedHashMap<>();
            Map<String, Object> query = new LinkedHashMap<>();
            Type resultType = method.getGenericReturnType();
            Annotation[][] parameterAnnotations = method.getParameterAnnotations();
            Type[] parameterTypes = method.getGenericParameterTypes();
            for (int i = 0; i < args.length; i++) {
                for (Annotation a : parameterAnnotations[i]) {
                    if (a instanceof BodyParameter) {
                        put(body, ((BodyParameter) a).value(), args[i]);
                    } else if (a instanceof QueryParameter) {
                        put(query, ((QueryParameter) a).value(), args[i]);
                    } else if (a instanceof TargetThread) {
                        onMain = ((TargetThread) a).value() == ThreadType.MAIN;
                    }
                }
                if (args[i] instanceof RpcService.Callback) {
                    callback = (RpcService.Callback<Object>) args[i];
                    resultType = parameterTypes[i] instanceof ParameterizedType
                            ? ((ParameterizedType) parameterTypes[i]).getActualTypeArguments()[0] : Object.class;
                }
            }

            Path typePath = type.getAnnotation(Path.class);
            Path path = method.getAnnotation(Path.class);
            String url = joinUrl(joinUrl(baseUrl, typePath == null ? "" : typePath.value()), path == null ? "" : path.value());
            if (!query.isEmpty()) {
                url += (url.contains("?") ? "&" : "?") + new FormSerializer().encode(query);
            }
            HttpRpcRequest.Builder builder = new HttpRpcRequest.Builder();
            Get get = method.getAnnotation(Get.class);
            Post post = method.getAnnotation(Post.class);
            String[] headers = get != null ? get.headers() : post != null ? post.headers() : new String[0];
            if (get != null) {
                builder.get(url);
            } else {
                Serialization serialization = method.getAnnotation(Serialization.class);
                Serializer<Object> serializer = serialization == null ? new FormSerializer()
                        : (Serializer<Object>) newCodec(serialization.value(), Map.class);
                String contentType = post != null && !post.contentType().isEmpty() ? post.contentType()
                        : serializer instanceof GsonSerializer || serializer instanceof JSONSerializer
                        ? "application/json; charset=utf-8" : "application/x-www-form-urlencoded; charset=utf-8";
                InputStream in = serializer.serialize(body);
                builder.post(url, new BytesEntity(MimeType.parse(contentType),
                        in == null ? new byte[0] : Streams.readFullyNoClose(in)));
            }
            for (String header : headers) {
                int colon = header.indexOf(':');
                if (colon > 0) {
                    builder.addHeader(header.substring(0, colon).trim(), header.substring(colon + 1).trim());
                }
            }
            Timeout timeout = find(method, type, Timeout.class);
            if (timeout != null) {
                builder.setTimeouts((int) timeout.connectTimeout(), (int) Math.max(timeout.readTimeout(), timeout.writeTimeout()));
            }
            request = builder.build();

            for (Interception interception : new Interception[]{type.getAnnotation(Interception.class), method.getAnnotation(Interception.class)}) {
                if (interception != null) {
                    for (Class<? extends RpcInterceptor> c : interception.value()) {
                        interceptors.add(interceptorConverter.convert(c));
                    }
                }
            }
            interceptors.addAll(registeredInterceptors());
            Deserialization deserialization = method.getAnnotation(Deserialization.class);
            deserializer = deserialization == null ? new GsonBodyDeserializer(resultType)
                    : (Deserializer<?>) newCodec(deserialization.value(), resultType);
            Retry retry = find(method, type, Retry.class);
            attempts = 1 + (retry == null ? 0 : Math.max(0, retry.value()));
        }

        private void put(Map<String, Object> map, String name, Object value) {
            if (name.isEmpty() && value instanceof Map) {
                for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                    map.put(String.valueOf(entry.getKey()), entry.getValue());
                }
            } else {
                map.put(name, value);
            }
        }

        Object run() throws IOException {
            if (callback == null) {
                return perform();
            }
            EXECUTOR.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        deliver(perform(), null);
                    } catch (IOException e) {
                        deliver(null, e);
                    } catch (RuntimeException e) {
                        deliver(null, new IOException(e));
                    }
                }
            });
            return method.getReturnType().isAssignableFrom(Rpc.class) ? this : null;
        }

        private Object perform() throws IOException {
            IOException failure = null;
            for (int i = 0; i < attempts && !canceled; i++) {
                try {
                    current = client.newRpc(request, interceptors);
                    HttpRpcResponse response = current.execute();
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.getStatus() + " " + response.getReason() + " " + request.getUrl());
                    }
                    return deserializer.deserialize(response.getEntity().getContent());
                } catch (IOException e) {
                    failure = e;
                }
            }
            throw failure != null ? failure : new IOException("Canceled");
        }

        private void deliver(final Object result, final IOException error) {
            Runnable delivery = new Runnable() {
                @Override
                public void run() {
                    if (canceled) {
                        return;
                    }
                    if (error == null) {
                        callback.onSuccess(result);
                    } else {
                        callback.onFailure(error);
                    }
                }
            };
            if (onMain) {
                mainHandler().post(delivery);
            } else {
                delivery.run();
            }
        }

        @Override
        public void cancel() {
            canceled = true;
            HttpRpc rpc = current;
            if (rpc != null) {
                rpc.cancel();
            }
        }
    }

    /** The default when a method names no deserializer: JSON read with Gson. */
    private static final class GsonBodyDeserializer implements Deserializer<Object> {
        private final Type type;

        GsonBodyDeserializer(Type type) {
            this.type = type;
        }

        @Override
        public Object deserialize(InputStream in) throws IOException {
            String text = new String(Streams.readFullyNoClose(in), HttpDefaults.CHARSET);
            try {
                return type == String.class ? text : new GsonAdapter().getGson().fromJson(text, type);
            } catch (RuntimeException e) {
                throw new IOException(e);
            }
        }
    }

    private static final class BytesEntity implements HttpEntity {
        private final MimeType mimeType;
        private final byte[] bytes;

        BytesEntity(MimeType mimeType, byte[] bytes) {
            this.mimeType = mimeType;
            this.bytes = bytes;
        }

        @Override
        public InputStream getContent() {
            return new ByteArrayInputStream(bytes);
        }

        @Override
        public MimeType getContentType() {
            return mimeType;
        }

        @Override
        public long getContentLength() {
            return bytes.length;
        }

        @Override
        public Charset getCharset() {
            return mimeType.getCharset(HttpDefaults.CHARSET);
        }

        @Override
        public String getTransferEncoding() {
            return null;
        }

        @Override
        public void writeTo(OutputStream out) throws IOException {
            out.write(bytes);
        }

        @Override
        public void close() {
        }
    }
}
