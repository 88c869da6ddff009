/*
 * Fetches a SodaUrl over HttpURLConnection, trying the resized URL first and falling back to the
 * source URL. Each attempt follows redirects recursively, with a hop limit and a check against
 * bouncing straight back to the previous URL, and only a 2xx response yields a stream. The last
 * opened connection and stream are kept in fields so cleanup can release them, and the volatile
 * cancel flag is checked after connecting and between attempts.
 */
package com.didi.app.nova.skeleton.image.glide.internal;

import android.support.annotation.RestrictTo;
import android.text.TextUtils;
import android.util.Log;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.util.ContentLengthInputStream;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.Map;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class SodaUrlFetcher implements DataFetcher<InputStream> {

    private static final String TAG = "SodaUrlFetcher";

    private static final int MAX_REDIRECTS = 5;

    private static final ConnectionFactory DEFAULT_FACTORY = new DefaultConnectionFactory();

    private final SodaUrl url;

    private final ConnectionFactory connectionFactory;

    private InputStream stream;

    private HttpURLConnection connection;

    private volatile boolean cancelled;

    public SodaUrlFetcher(SodaUrl url) {
        this(url, DEFAULT_FACTORY);
    }

    SodaUrlFetcher(SodaUrl url, ConnectionFactory connectionFactory) {
        this.url = url;
        this.connectionFactory = connectionFactory;
    }

    @Override
    public InputStream loadData(Priority priority) throws Exception {
        InputStream inputStream = null;
        try {
            // Any IOException from the resized URL, including redirect or status failures, is only
            // printed, so the source URL still gets a try.
            inputStream = loadWithRedirects(url.getResizeUrl().toURL(), 0, null, url.getResizeUrl().getHeaders());
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (inputStream != null) {
            return inputStream;
        }
        // A cancel stops the fallback with a null result; errors from the source attempt propagate
        // to Glide.
        return cancelled ? null : loadWithRedirects(url.getSourceUrl().toURL(), 0, null, url.getSourceUrl().getHeaders());
    }

    private InputStream loadWithRedirects(URL url,
                                          int redirects,
                                          URL lastUrl,
                                          Map<String, String> headers)
            throws IOException {
        // Counting from 0 on the first request, the call made after the fifth 3xx response has
        // redirects equal to 5 and throws, so at most four redirects are followed.
        if (redirects >= MAX_REDIRECTS) {
            throw new IOException("Too many (> " + MAX_REDIRECTS + ") redirects!");
        } else {
            try {
                // Only the immediately previous URL is compared, and a URL that cannot be turned
                // into a URI skips the check.
                if (lastUrl != null && url.toURI().equals(lastUrl.toURI())) {
                    throw new IOException("In re-direct loop");
                }
            } catch (URISyntaxException e) {
                // Ignored
            }
        }

        connection = connectionFactory.openConnection(url);
        for (Map.Entry<String, String> headerEntry : headers.entrySet()) {
            connection.addRequestProperty(headerEntry.getKey(), headerEntry.getValue());
        }
        // Connect and read timeouts are 2500 ms each, set again on every hop.
        connection.setConnectTimeout(2500);
        connection.setReadTimeout(2500);
        connection.setUseCaches(false);
        connection.setDoInput(true);

        connection.connect();
        // A cancel that arrives during connect ends the attempt with null before the response code
        // is read.
        if (cancelled) {
            return null;
        }
        final int statusCode = connection.getResponseCode();
        // Integer division groups codes by class: 204 / 100 is 2 and 302 / 100 is 3, while -1
        // gives 0 and lands in the last branch.
        if (statusCode / 100 == 2) {
            return getStream(connection);
        } else if (statusCode / 100 == 3) {
            String redirectUrlString = connection.getHeaderField("Location");
            if (TextUtils.isEmpty(redirectUrlString)) {
                throw new IOException("Received empty or null redirect url");
            }
            // Resolving against the current URL lets a relative Location header work.
            URL redirectUrl = new URL(url, redirectUrlString);
            return loadWithRedirects(redirectUrl, redirects + 1, url, headers);
        } else {
            if (statusCode == -1) {
                throw new IOException("Unable to retrieve response code from HttpUrlConnection.");
            }
            throw new IOException("Request failed " + statusCode + ": " + connection.getResponseMessage());
        }
    }

    private InputStream getStream(HttpURLConnection connection) throws IOException {
        // With no content encoding the stream is bounded by the declared Content-Length. With an
        // encoding, the declared length need not match the bytes read, so the raw stream is
        // returned.
        if (TextUtils.isEmpty(connection.getContentEncoding())) {
            int contentLength = connection.getContentLength();
            stream = ContentLengthInputStream.obtain(connection.getInputStream(),
                    contentLength);
        } else {
            if (Log.isLoggable(TAG, Log.DEBUG)) {
                Log.d(TAG, "Got non empty content encoding: " + connection.getContentEncoding());
            }
            stream = connection.getInputStream();
        }
        return stream;
    }

    @Override
    public void cleanup() {
        if (stream != null) {
            try {
                stream.close();
            } catch (IOException e) {
                // Ignored
            }
        }
        if (connection != null) {
            connection.disconnect();
        }
    }

    @Override
    public String getId() {
        // The id comes from the source URL only, so it is the same whichever URL actually supplied
        // the data.
        return url.getSourceUrl().getCacheKey();
    }

    @Override
    public void cancel() {
        cancelled = true;
    }

    interface ConnectionFactory {
        HttpURLConnection openConnection(URL url) throws IOException;
    }

    private static class DefaultConnectionFactory implements ConnectionFactory {

        @Override
        public HttpURLConnection openConnection(URL url) throws IOException {
            return (HttpURLConnection) url.openConnection();
        }
    }
}
