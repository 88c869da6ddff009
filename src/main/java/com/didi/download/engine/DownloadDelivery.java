/*
 * Routes the callbacks of one download, which may be split into several segments, to its
 * DownloadListener on the Android main thread. Worker code calls reportProgress,
 * onSegmentFinished, onFailure or cancel, and each of these posts a Runnable through mainExecutor,
 * which hands it to a main-looper Handler. The cancelled and failed flags stop later progress
 * posts and are set on the first call, so repeated cancel or failure calls skip posting again.
 * completedCount decides when the last segment has ended. setQueue must run before reportProgress,
 * because the progress totals come from the shared DownloadRequestQueue.
 */
package com.didi.download.engine;

import android.os.Handler;
import android.os.Looper;

import com.didi.download.core.DownloadFileProvider;
import com.didi.download.core.DownloadListener;
import com.didi.hotpatch.Hack;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 下载任务配送者。
 */
class DownloadDelivery {
    /**
     * 下载请求。
     */
    private DownloadRequest request;

    /**
     * 下载进度回调。
     */
    private DownloadListener listener;

    /**
     * 下载请求队列。
     */
    private DownloadRequestQueue queue;

    /**
     * 上次回调进度时间。
     */
    private long lastProgressTime;

    /**
     * 主线程,用于派发回调。
     */
    private Executor mainExecutor;

    /**
     * 主线程handler,用于post mainExecutor的Runnable。
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * segment完成的数量，用于判断是否全部下载完成。
     */
    private AtomicInteger completedCount = new AtomicInteger();

    /**
     * 总segment的数量。
     */
    private int totalSegments;

    /**
     * 下载是否取消。
     */
    private volatile boolean cancelled;

    /**
     * 下载是否失败。
     */
    private volatile boolean failed;

    private DownloadFileProvider fileProvider;

    /**
     * The listener is read from the request once, here. totalSegments is the number of
     * onSegmentFinished calls that make the download complete.
     */
    DownloadDelivery(DownloadRequest request, int totalSegments, DownloadFileProvider fileProvider) {
        this.listener = request.getListener();
        this.request = request;
        this.totalSegments = totalSegments;
        this.fileProvider = fileProvider;
        // Every callback in this class goes through this executor, so listener methods run on the
        // main thread in the order they were posted.
        mainExecutor = new Executor() {
            {
                if (Boolean.FALSE) {
                    try {
                        System.out.println(Hack.class);
                    } catch (Throwable e) {}
                }
            }

            @Override
            public void execute(Runnable runnable) {
                mainHandler.post(runnable);
            }
        };
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    void setQueue(DownloadRequestQueue queue) {
        this.queue = queue;
    }

    /**
     * Throttles progress. lastProgressTime starts at 0, so the first call posts. After that, with
     * an interval of 100 ms, a call 50 ms after the last post is dropped and a call 120 ms after
     * it is posted. Nothing is posted once the download is cancelled or has failed.
     */
    void reportProgress() {
        if (cancelled || failed) {
            return;
        }
        long now = System.currentTimeMillis();
        long timeDiff = now - lastProgressTime;
        if (timeDiff >= request.getProgressInterval()) {
            lastProgressTime = now;
            synchronized (this) {
                // These totals cover every active request in the queue, so they sum all segments
                // that share it, not just this request.
                final long progress = queue.getTotalProgress();
                final long totalSize = queue.getTotalSize();
                if (request != null) {
                    postProgress(progress, totalSize);
                }
            }
        }
    }

    private void postProgress(final long currentProgress, final long totalSize) {
        mainExecutor.execute(new Runnable() {
            {
                if (Boolean.FALSE) {
                    try {
                        System.out.println(Hack.class);
                    } catch (Throwable e) {}
                }
            }

            @Override
            public void run() {
                listener.onProgress(currentProgress, totalSize);
            }
        });
    }

    void cancel() {
        // Only the first cancel posts onCancel, and the flag also silences any later
        // reportProgress calls.
        if (!cancelled) {
            cancelled = true;
            mainExecutor.execute(new Runnable() {
                {
                    if (Boolean.FALSE) {
                        try {
                            System.out.println(Hack.class);
                        } catch (Throwable e) {}
                    }
                }

                @Override
                public void run() {
                    listener.onCancel();
                }
            });
        }
    }

    void onFailure(final DownloadRequest request, final Throwable error, final int errorType) {
        // Each failing segment is removed from the queue, but only the first failure posts onFail.
        // Later failures just drop their request.
        removeRequest(request);
        if (!failed) {
            failed = true;
            mainExecutor.execute(new Runnable() {
                {
                    if (Boolean.FALSE) {
                        try {
                            System.out.println(Hack.class);
                        } catch (Throwable e) {}
                    }
                }

                @Override
                public void run() {
                    listener.onFail(error, errorType);
                }
            });
        }
    }

    void removeRequest(DownloadRequest request) {
        if (queue != null) {
            queue.remove(request);
        }
    }

    void clearQueue() {
        if (queue!=null) {
            queue.clear();
        }
    }

    /**
     * Synchronized so the increment and the comparison see a consistent count across segment
     * threads. The equality holds on exactly one call, so completion fires once. A totalSegments
     * of 0 never fires, since the count is at least 1 after the increment.
     */
    synchronized void onSegmentFinished(final DownloadRequest request) {
        completedCount.incrementAndGet(); // 下载任务完成度加一。
        // Segment全部下载完成时，重命名临时文件并回调完成
        if (completedCount.get() == totalSegments) {
            mainExecutor.execute(new Runnable() {
                {
                    if (Boolean.FALSE) {
                        try {
                            System.out.println(Hack.class);
                        } catch (Throwable e) {}
                    }
                }

                @Override
                public void run() {
                    // A fixed 100 of 100 marks completion independently of the byte totals, which
                    // the throttle may never have reported in full.
                    listener.onProgress(100, 100);
                    try {
                        // Turns the finished temp file for this url into the final file and hands
                        // that file to onComplete.
                        File srcFile = fileProvider.rename(request.getUrl());
                        listener.onComplete(srcFile);
                    } catch (IOException e) {
                        e.printStackTrace();
                        // CREATE_FILE_FAIL also marks a failed rename of the finished temp file.
                        listener.onFail(e, DownloadListener.CREATE_FILE_FAIL);
                    } finally {
                        // Runs after both success and failure. It empties the queue's active set
                        // so its totals and duplicate checks stop counting this download.
                        clearQueue();
                    }
                }
            });
        }
    }
}
