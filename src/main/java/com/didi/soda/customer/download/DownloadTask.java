package com.didi.soda.customer.download;

import android.net.Uri;

/**
 * One file to fetch: where from, where to save it, and who to tell.
 */
public class DownloadTask {

    private final Uri uri;
    private String savePath;
    private DownloadListener listener;

    public DownloadTask(Uri uri) {
        this.uri = uri;
    }

    public DownloadTask setSavePath(String savePath) {
        this.savePath = savePath;
        return this;
    }

    public DownloadTask setListener(DownloadListener listener) {
        this.listener = listener;
        return this;
    }

    public Uri getUri() {
        return uri;
    }

    public String getSavePath() {
        return savePath;
    }

    public DownloadListener getListener() {
        return listener;
    }
}
