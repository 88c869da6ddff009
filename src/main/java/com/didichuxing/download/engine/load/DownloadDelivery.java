/*
 * Gathers the callbacks from all segment threads of one download and passes them to its listener
 * on the main thread. The manager creates one instance per download and gives it to every segment
 * task, so completedCount, failed and canceled are shared across threads. A failure or a cancel is
 * reported at most once, and completion is reported only after every segment finishes and the temp
 * file is renamed. Success and failure also remove the segment's request from the queue.
 */
package com.didichuxing.download.engine.load;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 负责进度、失败等各种回调，如果已经在多个线下中回调了失败，则会忽略掉其它请求的失败状态
 */
public class DownloadDelivery {

    private Handler handler = new Handler(Looper.getMainLooper());

    private AtomicInteger completedCount = new AtomicInteger();

    private int threadCount;
    // 通知监听器
    private DownloadFileListener listener;
    // 是否已经失败了，避免多次回调
    private volatile boolean failed;

    private volatile boolean canceled;
    // 上一次进度通知进度
    private long lastProgressTime;

    private DownloadRequestQueue requestQueue;
    private Executor executor;
    private DownloadRequest request;

    private DownloadFileProvider fileProvider;

    DownloadDelivery(DownloadRequest request, int threadCount, DownloadFileProvider fileProvider) {
        this.listener = request.getListener();
        this.request = request;
        this.threadCount = threadCount;
        this.fileProvider = fileProvider;
        // Every listener call goes through this executor, so the calls run on the main thread in
        // the order they were posted.
        executor = new Executor() {
            @Override
            public void execute(Runnable command) {
                handler.post(command);
            }
        };
    }

    /**
     * 设置异步队列，主要是在处理成功或者失败的时候，可以从队列中删除相关的任务
     */
    void setRequestQueue(DownloadRequestQueue requestQueue) {
        this.requestQueue = requestQueue;
    }

    /**
     * 处理下载进度，需要根据当前多线程下载的总进度
     */
    void dispatchProgress() {

        if (canceled || failed) {
            return;
        }

        long currentPostTime = System.currentTimeMillis();
        // Progress is sent at most once per progress interval. The totals come from the queue and
        // cover all segments, not just this one.
        if (currentPostTime - lastProgressTime >= request.getProgressInterval()) {
            this.lastProgressTime = currentPostTime;
            synchronized (this) {
                long currentProgress = requestQueue.getTotalProgress();
                long totalSize = requestQueue.getTotalSize();
                if (request != null) {
                    postProgress(currentProgress, totalSize);
                }
            }
        }
    }

    private void postProgress(final long finished, final long total) {
        this.executor.execute(new Runnable() {
            @Override
            public void run() {
                listener.onProgress(finished, total);
            }
        });
    }

    /**
     * 通知取消操作，只回调一次
     */
    void postCancel() {
        if (canceled) {
            return;
        }
        this.canceled = true;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                listener.onCancel();
            }
        });
    }

    /**
     * 通知失败，如果失败，则从队列中删除
     */
    void postFail(DownloadRequest request, final Throwable throwable, final int reason) {

        // The request is removed even when a failure was already reported, so every failed segment
        // leaves the queue.
        removeFromQueue(request);

        if (failed) {
            return;
        }
        failed = true;

        this.executor.execute(new Runnable() {
            @Override
            public void run() {
                listener.onFail(throwable, reason);
            }
        });
    }

    /**
     * 从队列中删除
     */
    void removeFromQueue(DownloadRequest request) {
        if (this.requestQueue != null) {
            this.requestQueue.remove(request);
        }
    }

    /**
     * 通知成功，就从队列中删除
     */
    void postComplete(final DownloadRequest request) {

        removeFromQueue(request);

        // Each completion captures its own count. With three segments, only the third runnable
        // sees 3 and renames the file. An IOException from the rename is reported as
        // CREATE_FILE_FAIL.
        final int count = this.completedCount.incrementAndGet();

        // This is posted before the completion runnable, so this progress call runs first on the
        // main thread.
        postProgress(100, 0);

        // 放到同一个队列中
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (count == threadCount) {
                    try {
                        listener.onComplete(fileProvider.rename(request.getMd5()));
                    } catch (IOException e) {
                        e.printStackTrace();
                        listener.onFail(e, DownloadFileListener.CREATE_FILE_FAIL);
                    }
                }
            }
        });
    }
}
