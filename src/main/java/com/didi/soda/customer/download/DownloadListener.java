package com.didi.soda.customer.download;

/**
 * Told, on the main thread, how a download goes.
 */
public interface DownloadListener {

    void onSuccess(DownloadTask task);

    void onProgress(DownloadTask task, long bytesWritten, long totalSize, int percent);

    void onFailure(DownloadTask task);
}
