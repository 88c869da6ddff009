/*
 * Describes one HTTP call as final fields that BamaiHttpClient reads directly, assembled through
 * the nested Builder. The builder starts as GET with an empty Headers and requires a non-empty
 * URL. It switches to POST when given a multipart body or a parameter string.
 */
package com.didi.sdk.logging.file.catchlog.BamaiHttp;

import android.text.TextUtils;

import com.didi.hotpatch.Hack;
import com.didi.sdk.logging.file.httpmime.MultipartForm;

public final class Request {

    public static final String HTTP_POST = "POST";
    public static final String HTTP_GET = "GET";
    /**
     * In milliseconds; used as both the connect and the read timeout.
     */
    public static final int DEFAULT_SOCKET_TIMEOUT = 30000;

    final String url;
    final String method;
    final Headers headers;
    final MultipartForm body;
    final String postParams;

    Request(Builder builder) {
        url = builder.url;
        method = builder.method;
        // The Headers object is shared, not copied, so header() calls on the builder after build()
        // also change this request.
        headers = builder.headers;
        body = builder.body;
        postParams = builder.postParams;
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    public static class Builder {
        String url;
        String method = HTTP_GET;
        Headers headers = new Headers();
        MultipartForm body;
        String postParams;

        public Builder() {
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {}
            }
        }

        /**
         * Rejects null and empty strings alike, and reports both as a NullPointerException.
         */
        public Builder url(String url) {
            if (TextUtils.isEmpty(url)) {
                throw new NullPointerException("url == null");
            }
            this.url = url;
            return this;
        }

        public Builder header(String key,String value) {
            headers.put(key,value);
            return this;
        }

        /**
         * Switching back to GET keeps any body or postParams already set, but the client does not
         * send them for GET.
         */
        public Builder get(){
            method = HTTP_GET;
            return this;
        }

        /**
         * Calling both this and post(String) leaves both values set; the client then sends only
         * the multipart body.
         */
        public Builder post(MultipartForm body){
            if(body == null){
                throw new IllegalArgumentException(" must have a request body.");
            }
            method = HTTP_POST;
            this.body = body;
            return this;
        }

        public Builder post(String params){
            if (TextUtils.isEmpty(params)){
                throw new IllegalArgumentException("postParams is empty");
            }
            method = HTTP_POST;
            this.postParams = params;
            return this;
        }

        /**
         * Checked again here because url() may never have been called.
         */
        public Request build() {
            if (TextUtils.isEmpty(url)) {
                throw new NullPointerException("url == null");
            }
            return new Request(this);
        }
    }
}
