// Stand-in for the maker's foundation HTTP RPC library: turns a request into an open HttpURLConnection
// with its method, headers and timeouts set and its body written.
package com.didichuxing.foundation.net.rpc.http;

import com.didichuxing.foundation.util.Converter;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpClientConverter implements Converter<HttpRpcRequest, HttpURLConnection> {

    @Override
    public HttpURLConnection convert(HttpRpcRequest request) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(request.getUrl()).openConnection();
            connection.setRequestMethod(request.getMethod());
            if (request.connectTimeout > 0) {
                connection.setConnectTimeout(request.connectTimeout);
            }
            if (request.readTimeout > 0) {
                connection.setReadTimeout(request.readTimeout);
            }
            for (String[] header : request.getHeaders()) {
                connection.addRequestProperty(header[0], header[1]);
            }
            if (request.getEntity() != null) {
                if (request.getEntity().getContentType() != null) {
                    connection.setRequestProperty("Content-Type", request.getEntity().getContentType().toString());
                }
                connection.setDoOutput(true);
                OutputStream out = connection.getOutputStream();
                try {
                    request.getEntity().writeTo(out);
                } finally {
                    out.close();
                }
            }
            return connection;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
