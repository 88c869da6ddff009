// Stand-in for the maker's foundation HTTP RPC library: an HTTP request (method, URL, headers, body).
package com.didichuxing.foundation.net.rpc.http;

import com.didichuxing.foundation.net.http.HttpEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class HttpRpcRequest {

    private final String method;
    private final String url;
    private final List<String[]> headers;
    private final HttpEntity entity;
    private final Object tag;
    final int connectTimeout;
    final int readTimeout;

    private HttpRpcRequest(Builder builder) {
        method = builder.method;
        url = builder.url;
        headers = Collections.unmodifiableList(new ArrayList<>(builder.headers));
        entity = builder.entity;
        tag = builder.tag;
        connectTimeout = builder.connectTimeout;
        readTimeout = builder.readTimeout;
    }

    public String getMethod() {
        return method;
    }

    public String getUrl() {
        return url;
    }

    /** Each entry is {name, value}. */
    public List<String[]> getHeaders() {
        return headers;
    }

    public String getHeader(String name) {
        for (String[] header : headers) {
            if (header[0].equalsIgnoreCase(name)) {
                return header[1];
            }
        }
        return null;
    }

    public HttpEntity getEntity() {
        return entity;
    }

    public Object getTag() {
        return tag;
    }

    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.method = method;
        builder.url = url;
        builder.headers.addAll(headers);
        builder.entity = entity;
        builder.tag = tag;
        builder.connectTimeout = connectTimeout;
        builder.readTimeout = readTimeout;
        return builder;
    }

    public static class Builder {
        private String method = "GET";
        private String url;
        private final List<String[]> headers = new ArrayList<>();
        private HttpEntity entity;
        private Object tag;
        private int connectTimeout;
        private int readTimeout;

        public Builder get(String url) {
            this.method = "GET";
            this.url = url;
            this.entity = null;
            return this;
        }

        public Builder post(String url, HttpEntity entity) {
            this.method = "POST";
            this.url = url;
            this.entity = entity;
            return this;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder addHeader(String name, String value) {
            headers.add(new String[]{name, value});
            return this;
        }

        public Builder addHeaders(Map<String, String> map) {
            if (map != null) {
                for (Map.Entry<String, String> entry : map.entrySet()) {
                    addHeader(entry.getKey(), entry.getValue());
                }
            }
            return this;
        }

        public Builder setTag(Object tag) {
            this.tag = tag;
            return this;
        }

        /** Milliseconds; 0 keeps the connection's default. */
        public Builder setTimeouts(int connectTimeout, int readTimeout) {
            this.connectTimeout = connectTimeout;
            this.readTimeout = readTimeout;
            return this;
        }

        public HttpRpcRequest build() {
            return new HttpRpcRequest(this);
        }
    }
}
