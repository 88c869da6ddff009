// Stand-in for the maker's foundation HTTP RPC library: an HTTP response read fully into memory.
package com.didichuxing.foundation.net.rpc.http;

import com.didichuxing.foundation.net.MimeType;
import com.didichuxing.foundation.net.http.HttpDefaults;
import com.didichuxing.foundation.net.http.HttpEntity;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.IOException;
import java.nio.charset.Charset;

public final class HttpRpcResponse {

    private final HttpRpcRequest request;
    private final int status;
    private final String reason;
    private final HttpEntity entity;

    public HttpRpcResponse(HttpRpcRequest request, int status, String reason, String contentType, final byte[] body) {
        this.request = request;
        this.status = status;
        this.reason = reason;
        final MimeType mimeType = MimeType.parse(contentType);
        this.entity = new HttpEntity() {
            @Override
            public InputStream getContent() {
                return new ByteArrayInputStream(body);
            }

            @Override
            public MimeType getContentType() {
                return mimeType;
            }

            @Override
            public long getContentLength() {
                return body.length;
            }

            @Override
            public Charset getCharset() {
                return mimeType == null ? HttpDefaults.CHARSET : mimeType.getCharset(HttpDefaults.CHARSET);
            }

            @Override
            public String getTransferEncoding() {
                return null;
            }

            @Override
            public void writeTo(OutputStream out) throws IOException {
                out.write(body);
            }

            @Override
            public void close() {
            }
        };
    }

    public HttpRpcRequest getRequest() {
        return request;
    }

    public int getStatus() {
        return status;
    }

    public String getReason() {
        return reason;
    }

    public boolean isSuccessful() {
        return status >= 200 && status < 300;
    }

    public HttpEntity getEntity() {
        return entity;
    }
}
