/*
 * get and post share one request routine: a non-null body selects POST with an octet-stream
 * upload, and null leaves the default GET. Connecting and each read may wait up to 10 s. Any
 * status other than 200 returns null; otherwise the whole body is read along with the charset
 * named in the content type. The connection is disconnected on every path, including exceptions.
 */
package com.didi.map.config;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The map SDK's own HTTP client: a GET or a binary POST with the SDK's user agent. A status other
 * than 200 gives null.
 */
public final class HttpClient2 {
    private static final int TIMEOUT_MS = 10000;

    private HttpClient2() {
    }

    public static HttpResponse2 get(String url, String userAgent) throws IOException {
        return request(url, userAgent, null);
    }

    public static HttpResponse2 post(String url, String userAgent, byte[] body) throws IOException {
        return request(url, userAgent, body);
    }

    private static HttpResponse2 request(String url, String userAgent, byte[] body) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setConnectTimeout(TIMEOUT_MS);
            conn.setReadTimeout(TIMEOUT_MS);
            if (userAgent != null) {
                conn.setRequestProperty("User-Agent", userAgent);
            }
            if (body != null) {
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/octet-stream");
                OutputStream out = conn.getOutputStream();
                out.write(body);
                out.close();
            }
            // Reading the response code sends the request; on a non-200 code the body is never
            // read, and finally still disconnects.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            HttpResponse2 response = new HttpResponse2();
            String type = conn.getContentType();
            int at = type == null ? -1 : type.indexOf("charset=");
            // For example "text/html; charset=GBK" gives "GBK"; without "charset=" the response
            // keeps its default utf-8.
            if (at >= 0) {
                response.charset = type.substring(at + "charset=".length()).trim();
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            // Copies 4 KB at a time until read yields no more bytes.
            while ((n = in.read(buf)) > 0) {
                bytes.write(buf, 0, n);
            }
            in.close();
            response.data = bytes.toByteArray();
            return response;
        } finally {
            conn.disconnect();
        }
    }
}
