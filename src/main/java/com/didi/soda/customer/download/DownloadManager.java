/*
 * Runs every enqueued task on one background thread, so tasks download one at a time in enqueue
 * order. The bytes go to a ".tmp" file beside the save path, which is renamed onto the save path
 * once the body is complete. Progress and the final result are posted to the main thread through
 * MainHandler.
 */
package com.didi.soda.customer.download;

import com.didi.soda.customer.util.MainHandler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Fetches tasks one after another on a background thread into their save paths (written to a
 * temporary file first, so a broken download leaves no half file behind).
 */
public class DownloadManager {

    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public void enqueue(final DownloadTask task) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final boolean ok = download(task);
                MainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The listener is read when the result runs on the main thread, so a
                        // listener set or cleared after enqueue is the one that counts.
                        if (task.getListener() == null) {
                            return;
                        }
                        if (ok) {
                            task.getListener().onSuccess(task);
                        } else {
                            task.getListener().onFailure(task);
                        }
                    }
                });
            }
        });
    }

    private boolean download(final DownloadTask task) {
        File target = new File(task.getSavePath());
        File temp = new File(task.getSavePath() + ".tmp");
        HttpURLConnection connection = null;
        try {
            File dir = target.getParentFile();
            // Missing parent folders are created; if that fails, the task ends as a failure.
            if (dir != null && !dir.exists() && !dir.mkdirs()) {
                return false;
            }
            connection = (HttpURLConnection) new URL(task.getUri().toString()).openConnection();
            // Any 2xx code passes, e.g. 206 / 100 is 2, while 304 / 100 is 3 and fails.
            if (connection.getResponseCode() / 100 != 2) {
                return false;
            }
            // The length is -1 when the server sends none, which makes every reported percent 0.
            final long total = connection.getContentLength();
            long written = 0;
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(temp)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    written += n;
                    final long bytes = written;
                    // One progress update is posted per buffer read, at most 8192 bytes each; e.g.
                    // 4096 of 16384 bytes gives 4096 * 100 / 16384 = 25 percent.
                    MainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (task.getListener() != null) {
                                task.getListener().onProgress(task, bytes, total, total > 0 ? (int) (bytes * 100 / total) : 0);
                            }
                        }
                    });
                }
            }
            return temp.renameTo(target);
        } catch (Exception e) {
            // Any exception, including a read error midway, removes the partial temp file before
            // failure is reported.
            temp.delete();
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
