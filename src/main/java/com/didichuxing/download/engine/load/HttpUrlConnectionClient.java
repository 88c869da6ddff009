/*
 * Sends a GET or HEAD request with HttpURLConnection, optionally limited to a byte range, and
 * exposes the response code, content length and body stream. execute must run before
 * getContentLength, getConnectionCode, isSuccess or getBody, because the connection, code and body
 * are set only there; close then releases both. ClientFactory creates a new client on every call,
 * so requests never share a connection.
 */
package com.didichuxing.download.engine.load;

import com.didi.hotpatch.Hack;
import com.didichuxing.download.engine.Utils;
import com.didichuxing.upgrade.util.UpLogger;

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

public class HttpUrlConnectionClient implements HttpClient {

    private static final String TAG = "UpgradeSDK_HttpClient";

    private static final String ACCEPT_ENCODING = "Accept-Encoding";

    private static final String IDENTITY = "identity";

    private static final String RANGE_HEADER = "Range";
    private static final String HTTPS_SCHEME = "https";

    private HttpURLConnection connection;

    private String url;

    private long rangeStart;
    private long rangeEnd;

    private int responseCode;
    private InputStream body;

    private DefaultHostVerifier hostVerifier = new DefaultHostVerifier();

    HttpUrlConnectionClient(String url, long rangeStart, long rangeEnd) {
        this.url = url;
        this.rangeStart = rangeStart;
        this.rangeEnd = rangeEnd;
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    @Override
    public int getContentLength() {
        return connection.getContentLength();
    }

    @Override
    public int getConnectionCode() {
        return responseCode;
    }

    @Override
    public boolean isSuccess() {
        int code = getConnectionCode();
        return code >= 200 && code < 300;
    }

    @Override
    public InputStream getBody() {
        return body;
    }

    @Override
    public void execute(boolean headRequest) throws IOException {
        UpLogger.d(TAG, " start to build https url connection  " + System.currentTimeMillis());
        URL u = new URL(url);
        // The scheme test is a case-sensitive prefix match on the raw string, so only lowercase
        // https URLs get the HTTPS setup with the custom verifier and SSL context.
        if (url.startsWith(HTTPS_SCHEME)) {
            HttpsURLConnection urlConnection = (HttpsURLConnection) u.openConnection();
            urlConnection.setHostnameVerifier(hostVerifier);
            SSLContext sslContext = createSslContext();
            if (sslContext == null) {
                throw new IOException("create ssl context failed.");
            }
            urlConnection.setSSLSocketFactory(sslContext.getSocketFactory());
            this.connection = urlConnection;
        } else {
            this.connection = (HttpURLConnection) u.openConnection();
        }
        // Asking for identity encoding keeps HttpURLConnection from requesting gzip, so the
        // reported content length matches the bytes read from the body.
        connection.setRequestProperty(ACCEPT_ENCODING, IDENTITY);
        connection.setConnectTimeout(5000);
        connection.setReadTimeout(5000);
        if (headRequest) {
            connection.setRequestMethod("HEAD");
        }
        connection.setDefaultUseCaches(false);
        // Both bounds at 0 means no Range header, so the whole file is fetched. A start of 100 and
        // an end of 199 send bytes=100-199, an inclusive range of 100 bytes.
        if (rangeStart != 0 || rangeEnd != 0) {
            connection.setRequestProperty(RANGE_HEADER, "bytes=" + rangeStart + "-" + rangeEnd);
        }
        responseCode = connection.getResponseCode();
        // getInputStream throws an IOException for error responses such as 404. In that case
        // execute fails after responseCode is set but before body is.
        body = connection.getInputStream();

        UpLogger.d(TAG, " build https url connection done " + System.currentTimeMillis());
    }

    @Override
    public void close() {
        // Disconnects first and then closes the body; either one may be null when execute failed
        // partway.
        if (connection != null) {
            connection.disconnect();
        }
        if (body != null) {
            Utils.close(body);
        }
    }

    private SSLContext createSslContext() {
        SSLContext sslContext = null;
        try {
            // Passing null key and trust managers makes init use the platform defaults. On failure
            // this returns null, which execute turns into an IOException.
            sslContext = SSLContext.getInstance("SSL");
            // 使用系统默认的证书校验
            sslContext.init(null, null, new SecureRandom());
        } catch (NoSuchAlgorithmException | KeyManagementException e) {
            e.printStackTrace();
            sslContext = null;
        }
        return sslContext;
    }

    static class ClientFactory implements HttpClient.HttpFactory {

        ClientFactory() {
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {}
            }
        }

        @Override
        public HttpClient create(String url, long rangStart, long rangEnd) {
            return createClient(url, rangStart, rangEnd);
        }

        public HttpUrlConnectionClient createClient(String url, long rangeStart, long rangeEnd) {
            return new HttpUrlConnectionClient(url, rangeStart, rangeEnd);
        }
    }

    class DefaultHostVerifier implements HostnameVerifier {

        DefaultHostVerifier() {
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {}
            }
        }

        /**
         * Each check goes to the platform default verifier, so hostname rules match those of
         * connections without a custom verifier.
         */
        @Override
        public boolean verify(String s, SSLSession sslsession) {
            // 使用系统默认的主机名校验
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(s, sslsession);
        }

    }

}
