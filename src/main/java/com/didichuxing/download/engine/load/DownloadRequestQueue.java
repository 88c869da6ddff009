/*
 * Feeds download requests to a fixed number of DownloadDispatcher threads, which all take from one
 * shared PriorityBlockingQueue. A separate pending set tracks which requests count as active for
 * duplicate checks, cancellation and the progress and size totals. start() must run before any
 * dispatcher takes enqueued requests, and enqueue attaches this queue to each request's delivery.
 */
package com.didichuxing.download.engine.load;

import android.content.Context;

import com.didi.hotpatch.Hack;
import com.didichuxing.download.engine.db.DownloadDao;
import com.didichuxing.upgrade.util.UpLogger;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.PriorityBlockingQueue;

/**
 * 维护、管理下载请求
 */
public class DownloadRequestQueue {

    private static final String TAG = "UpgradeSDK_RequestQueue";

    private PriorityBlockingQueue<DownloadRequest> queue = new PriorityBlockingQueue<>(4);

    private HttpClient.HttpFactory factory;

    private DownloadDispatcher[] dispatchers;

    private Set<DownloadRequest> pending = new HashSet<>();

    private DownloadDao dao;

    private Context context;

    /**
     * The dispatcher slots stay null until start() fills them, and stopAll skips null slots.
     */
    DownloadRequestQueue(int threadPoolSize, HttpClient.HttpFactory factory, DownloadDao dao, Context context) {
        dispatchers = new DownloadDispatcher[threadPoolSize];
        this.dao = dao;
        this.factory = factory;
        this.context = context;
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    void start() {
        // 确保启动前所有dispatcher都已停止
        stopAll();
        // Each dispatcher gets the same queue, factory, dao and context plus its slot index.
        // Calling start() again first quits the old threads and then replaces them.
        for (int i = 0; i < dispatchers.length; i++) {
            DownloadDispatcher dispatcher = new DownloadDispatcher(queue, factory, i, dao, context);
            dispatchers[i] = dispatcher;
            dispatcher.start();
        }
    }

    void enqueue(DownloadRequest request) {
        synchronized (pending) {
            queue.add(request);
            pending.add(request);
        }
        request.getDelivery().setRequestQueue(this);
    }

    void stopAll() {
        for (DownloadDispatcher dispatcher : dispatchers) {
            if (dispatcher != null) {
                dispatcher.quit();
            }
        }
    }

    //是否重复任务，根据url判断
    boolean isDuplicate(DownloadRequest request) {
        List<DownloadRequest> snapshot = new ArrayList<>(pending);
        for (DownloadRequest r : snapshot) {
            if (r != null && request.getUrl().endsWith(r.getUrl())) {
                return true;
            }
        }
        return false;
    }

    void onFinished(DownloadRequest request) {
        // 完成时无需处理
    }

    void remove(DownloadRequest request) {
        synchronized (pending) {
            // Drops the request from pending only; it is not taken out of the dispatcher queue.
            UpLogger.d(TAG, "移除下载任务" + pending.remove(request) + " " + request);
        }
    }

    long getTotalProgress() {
        long progress = 0;
        if (pending.size() == 0) {
            return progress;
        }
        synchronized (this) {
            List<DownloadRequest> snapshot = new ArrayList<>(pending);
            if (snapshot.size() == 0) {
                return progress;
            }
            for (DownloadRequest r : snapshot) {
                // Every non-null pending request must already hold a DownloadInfo. For example,
                // progress values of 300 and 500 give a total of 800.
                progress += r != null ? r.getDownloadInfo().progress : 0;
            }
            return progress;
        }
    }

    long getTotalSize() {
        long totalSize = 0;
        if (pending.size() == 0) {
            return totalSize;
        }
        List<DownloadRequest> snapshot = new ArrayList<>(pending);
        for (DownloadRequest r : snapshot) {
            totalSize += r != null ? r.getDownloadInfo().size : 0;
        }
        return totalSize;
    }

    void cancelAll() {
        UpLogger.d(TAG, "取消" + pending.size() + "个下载任务");
        List<DownloadRequest> snapshot = new ArrayList<>(pending);
        // Marks each request canceled and clears pending. Requests still waiting in the shared
        // queue stay there with the flag set.
        for (DownloadRequest r : snapshot) {
            r.cancel();
        }
        pending.clear();
    }

}
