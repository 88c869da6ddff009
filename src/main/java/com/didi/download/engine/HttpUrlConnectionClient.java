/*
 * Performs one HTTP GET per instance, using HttpURLConnection, for a url and an optional inclusive
 * byte range. execute opens the connection, sets headers and timeouts, and stores the response
 * code and the body stream. getContentLength, getConnectionCode, isSuccess and getBody read that
 * stored state, so they belong after execute. HTTPS connections use the platform's default
 * hostname check and a TLS context built with the default key and trust managers.
 * HttpUrlConnectionFactory creates one client per url and range.
 */
package com.didi.download.engine;

import com.didi.download.core.HttpClient;
import com.didi.hotpatch.Hack;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;

/**
 * 基于HttpUrlConnection的Http链接。
 */
public class HttpUrlConnectionClient implements HttpClient {

    private static final String HTTPS_SCHEME = "https";

    /**
     * Both timeouts are 5 seconds; a read that stalls longer than that throws from the body
     * stream.
     */
    private static final int READ_TIMEOUT_MS = 5000;

    private static final int CONNECT_TIMEOUT_MS = 5000;

    private static final String RANGE_HEADER = "Range";

    private static final String ACCEPT_ENCODING_HEADER = "Accept-Encoding";

    private static final String IDENTITY_ENCODING = "identity";

    private String url;

    private long rangeStart;

    private long rangeEnd;

    private int responseCode;

    private HttpURLConnection connection;

    private InputStream body;

    private SystemHostnameVerifier hostnameVerifier = new SystemHostnameVerifier();

    HttpUrlConnectionClient(String url, long start, long end) {
        this.url = url;
        this.rangeStart = start;
        this.rangeEnd = end;
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    @Override
    public int getContentLength() {
        // Returns the server's Content-Length, or -1 when the length is missing or larger than
        // Integer.MAX_VALUE. It needs execute to have run first.
        return connection.getContentLength();
    }

    @Override
    public int getConnectionCode() {
        return responseCode;
    }

    @Override
    public boolean isSuccess() {
        int code = getConnectionCode();
        // Any 2xx status counts, including 206 for a range request.
        return code >= 200 && code < 300;
    }

    @Override
    public InputStream getBody() {
        return body;
    }

    @Override
    public void execute() throws IOException {
        URL url = new URL(this.url);
        // The scheme is chosen by a case-sensitive prefix check on the raw url string.
        if (this.url.startsWith(HTTPS_SCHEME)) {
            HttpsURLConnection httpsConnect = (HttpsURLConnection) url.openConnection();
            httpsConnect.setHostnameVerifier(hostnameVerifier);
            httpsConnect.setSSLSocketFactory(createSslContext().getSocketFactory());
            connection = httpsConnect;
        } else {
            connection = (HttpURLConnection) url.openConnection();
        }
        // Identity encoding asks for uncompressed bytes, so ranges and the content length refer to
        // the file's own bytes.
        connection.setRequestProperty(ACCEPT_ENCODING_HEADER, IDENTITY_ENCODING);
        connection.setConnectTimeout(CONNECT_TIMEOUT_MS);
        connection.setReadTimeout(READ_TIMEOUT_MS);
        connection.setDefaultUseCaches(false);
        // A range of 0 to 0 means no range, and the whole resource is fetched. Otherwise both
        // bounds are sent as given: 1499 and 4999 become bytes=1499-4999, which HTTP treats as
        // inclusive.
        if (rangeStart != 0 || rangeEnd != 0) {
            connection.setRequestProperty(RANGE_HEADER, "bytes=" + rangeStart + "-" + rangeEnd);
        }
        responseCode = connection.getResponseCode();
        // For status 400 and above, getInputStream throws an IOException, so execute ends there
        // without a body.
        body = connection.getInputStream();
    }

    @Override
    public void close() {
        // Both steps are null-checked, so close also works when execute never ran or failed
        // partway.
        if (connection != null) {
            connection.disconnect();
        }
        if (body != null) {
            Utils.close(body);
        }
    }

    private SSLContext createSslContext() {
        SSLContext sc = null;
        try {
            sc = SSLContext.getInstance("SSL");
            // 使用系统默认的证书校验
            sc.init(null, null, new SecureRandom());
        } catch (NoSuchAlgorithmException | KeyManagementException e) {
            e.printStackTrace();
            sc = null;
        }
        return sc;
    }

    /**
     * 使用系统默认的主机名校验。
     */
    static class SystemHostnameVerifier implements HostnameVerifier {
        SystemHostnameVerifier() {
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {}
            }
        }

        @Override
        public boolean verify(String hostname, SSLSession session) {
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
        }
    }


    static class HttpUrlConnectionFactory implements HttpFactory {
        HttpUrlConnectionFactory() {
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {}
            }
        }

        @Override
        public HttpClient create(String url, long start, long end) {
            return createClient(url, start, end);
        }

        /**
         * Returns the concrete type, while create exposes the same object through the HttpClient
         * interface.
         */
        public HttpUrlConnectionClient createClient(String url, long start, long end) {
            return new HttpUrlConnectionClient(url, start, end);
        }
    }
}
