/*
 * Stand-in for the upgrade SDK's request layer (com.didichuxing.upgrade.request): GETs a path of the upgrade
 * server with form parameters on a worker thread and hands the answer text (or the failure) to the main thread.
 * The server is UpgradeConfig.host, else the system property "upgrade.url", else a placeholder host; the headless
 * upgrade SDK (upgrade_common) passes its own host.
 */
package com.didichuxing.upgrade.request;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.didichuxing.upgrade.sdk.UpgradeConfig;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

public final class UpgradeHttp {

    /** Failure codes: no answer (-1), an HTTP error status (the status), an answer that doesn't parse (-2). */
    public static final int ERROR_NETWORK = -1;
    public static final int ERROR_PARSE = -2;

    public interface Answer {
        void onAnswer(String body);

        void onError(int code);
    }

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private UpgradeHttp() {
    }

    static String host() {
        return host(UpgradeConfig.host);
    }

    /** The given host, else the system property "upgrade.url", else a placeholder host; no trailing slash. */
    public static String host(String configured) {
        String host = !TextUtils.isEmpty(configured) ? configured
                : System.getProperty("upgrade.url", "https://upgrade.example");
        return host.endsWith("/") ? host.substring(0, host.length() - 1) : host;
    }

    static void get(final String path, final Map<String, String> params, final Answer answer) {
        get(host(), path, params, answer);
    }

    public static void get(final String host, final String path, final Map<String, String> params, final Answer answer) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                int code;
                String body = null;
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(host + path + "?" + query(params)).openConnection();
                    conn.setConnectTimeout(5000);
                    conn.setReadTimeout(5000);
                    code = conn.getResponseCode();
                    if (code == HttpURLConnection.HTTP_OK) {
                        body = read(conn.getInputStream());
                    }
                    conn.disconnect();
                } catch (IOException e) {
                    code = ERROR_NETWORK;
                }
                final int status = code;
                final String text = body;
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        if (text != null) {
                            answer.onAnswer(text);
                        } else {
                            answer.onError(status);
                        }
                    }
                });
            }
        }, "upgrade-request").start();
    }

    private static String query(Map<String, String> params) throws UnsupportedEncodingException {
        StringBuilder sb = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (e.getKey() == null || e.getValue() == null) {
                    continue;
                }
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
            }
        }
        return sb.toString();
    }

    private static String read(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }
}
