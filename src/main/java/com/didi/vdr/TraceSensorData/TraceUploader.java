/*
 * Uploads stored trace rows in batches from a process-wide singleton. refresh() is the only
 * trigger. It checks the configured address and the time since the last attempt, then hands the
 * work to a background thread. That thread takes up to 500 rows out of the store through
 * DBHandler, encodes them with toProtoBytes and posts them. post() reports success as a boolean,
 * which decides whether the rows are written back.
 */
package com.didi.vdr.TraceSensorData;

import android.content.Context;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Sends the stored trace rows, packed as one TraceInfo message, at most once per upload
 * interval. Rows whose upload fails are put back. The address is the setting "vdr.trace.url";
 * without it nothing is sent and the rows stay stored.
 */
class TraceUploader {
    private static final int ROWS_PER_UPLOAD = 500;
    private static volatile TraceUploader instance;

    private final Context context;
    /**
     * One worker thread, so a slow upload and the batch of a later refresh run one after the other
     * rather than pulling rows at the same time.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Defaults to one day: 86,400,000 ms = 24 h.
     */
    private volatile long uploadInterval = 86400000L;
    /**
     * Starts at zero, so with the default interval the first refresh that has an address set
     * passes the interval check.
     */
    private volatile long lastUploadTime;

    private TraceUploader(Context context) {
        this.context = context.getApplicationContext();
    }

    static TraceUploader getInstance(Context context) {
        if (instance == null) {
            synchronized (TraceUploader.class) {
                if (instance == null) {
                    instance = new TraceUploader(context);
                }
            }
        }
        return instance;
    }

    void setUploadInterval(long intervalMs) {
        uploadInterval = intervalMs;
    }

    void refresh() {
        long now = System.currentTimeMillis();
        final String url = System.getProperty("vdr.trace.url");
        // The address is read on every call, so setting the property later takes effect without a
        // restart. Returning here leaves lastUploadTime untouched.
        if (url == null || url.isEmpty() || now - lastUploadTime < uploadInterval) {
            return;
        }
        // Stamped before the upload runs, whatever its outcome, so a failed post is tried again
        // only after a full interval and not on the next refresh.
        lastUploadTime = now;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                DBHandler db = DBHandler.getInstance(context);
                // Takes at most 500 rows and removes them from the store in one step. If the store
                // is empty, nothing is posted and nothing is written back.
                ArrayList<DBHandler.DataWrapper> rows = db.queryAndDeleteData(ROWS_PER_UPLOAD);
                if (!rows.isEmpty() && !post(url, db.toProtoBytes(rows))) {
                    db.reinsertOldData(rows);
                }
            }
        });
    }

    private static boolean post(String url, byte[] body) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-protobuf");
            OutputStream os = conn.getOutputStream();
            os.write(body);
            os.close();
            // Only 2xx counts as sent: 200 and 204 divide to 2, while 304 or 500 give 3 and 5 and
            // lead to reinsertion.
            return conn.getResponseCode() / 100 == 2;
        } catch (Exception e) {
            return false;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
