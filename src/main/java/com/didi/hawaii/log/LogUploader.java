/*
 * Posts one file's raw bytes to the configured address, passing the file's URL-encoded name as a
 * query parameter, and deletes the file only after a 2xx reply. A missing setting, a path that is
 * not a file, or any failure returns false and keeps the file. The call blocks on the network, so
 * it belongs off the main thread.
 */
package com.didi.hawaii.log;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Sends a log file and deletes it once the server took it. The address is the setting
 * "hawaii.log.upload.url"; without it nothing is sent and the file stays.
 */
final class LogUploader {
    private LogUploader() {
    }

    static boolean upload(File file) {
        String url = System.getProperty("hawaii.log.upload.url");
        if (url == null || url.isEmpty() || file == null || !file.isFile()) {
            return false;
        }
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url + "?name=" + java.net.URLEncoder.encode(file.getName(), "UTF-8"))
                    .openConnection();
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "text/plain; charset=utf-8");
            try (InputStream in = new FileInputStream(file); OutputStream out = conn.getOutputStream()) {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                }
            }
            // Integer division keeps only the hundreds digit: 204 gives 2 and counts as success,
            // 304 gives 3 and does not.
            if (conn.getResponseCode() / 100 == 2) {
                // Returns the delete's own result, so a file that was sent but cannot be deleted
                // still reports false.
                return file.delete();
            }
            return false;
        } catch (Exception e) {
            return false;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
