/*
 * Holds pending download requests in a PriorityBlockingQueue shared by a fixed number of
 * DownloadDispatcher threads, and separately tracks the requests still counted as active. start
 * creates and starts one dispatcher per slot after cancelling any earlier ones, and add feeds both
 * the blocking queue and the active set. The active set is guarded by its own monitor and backs
 * duplicate checks, the summed progress and size read by DownloadDelivery, and bulk cancellation.
 * Entries leave the active set only through remove, cancelAll or clear.
 */
package com.didi.download.engine;

import android.content.Context;

import com.didi.download.core.HttpClient;
import com.didi.download.core.Logger;
import com.didi.download.core.dao.DownloadDao;
import com.didi.hotpatch.Hack;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.PriorityBlockingQueue;

/**
 * 下载请求队列。
 * 负责添加下载请求至请求队列queue，启动/停止下载任务分发者，管理请求队列。
 */
public class DownloadRequestQueue {
    /**
     * 下载任务分发者。启动多个分发者以实现多线程下载。
     */
    private DownloadDispatcher[] dispatchers;

    /**
     * 下载请求阻塞队列。
     */
    private PriorityBlockingQueue<DownloadRequest> queue;

    /**
     * 下载任务集合。用于管理正在分发中的下载请求。
     */
    private final Set<DownloadRequest> activeRequests = new HashSet<>();

    /**
     * 日志工具。
     */
    private Logger logger;

    /**
     * http连接工厂，用于创建连接。
     */
    private HttpClient.HttpFactory httpFactory;

    /**
     * 数据库操作。
     */
    private DownloadDao dao;

    private Context context;

    DownloadRequestQueue(int capacity, Logger logger, HttpClient.HttpFactory httpFactory, DownloadDao dao, Context context) {
        // 4 is only the initial capacity. The queue grows without bound, so add never blocks or
        // rejects a request.
        this.queue = new PriorityBlockingQueue<>(4);
        // capacity fixes how many dispatchers start creates.
        this.dispatchers = new DownloadDispatcher[capacity];
        this.dao = dao;
        this.logger = logger;
        this.httpFactory = httpFactory;
        this.context = context;
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    /**
     * 启动下载任务分发者。
     */
    void start() {
        // Cancels any dispatchers from an earlier start before the slots are refilled.
        stop();
        for (int i = 0; i < dispatchers.length; i++) {
            // All dispatchers take from the same queue, and i is passed as each dispatcher's
            // index.
            DownloadDispatcher dispatcher = new DownloadDispatcher(queue, logger, httpFactory, i, dao, context);
            dispatchers[i] = dispatcher;
            dispatcher.start();
        }
    }

    /**
     * 添加下载请求。
     *
     * @param request 下载请求
     */
    void add(DownloadRequest request) {
        synchronized (activeRequests) {
            queue.add(request);
            // DownloadRequest keeps Object equality, so every added object is a separate entry,
            // including copies made for the same url.
            activeRequests.add(request);
        }
        // The request must already have a delivery. This points that delivery at this queue so its
        // progress totals come from here.
        request.getDelivery().setQueue(this);
    }

    /**
     * 停止下载任务分发者。
     */
    void stop() {
        for (DownloadDispatcher dispatcher : dispatchers) {
            if (dispatcher != null) {
                dispatcher.cancel();
            }
        }
    }

    /**
     * 判断任务是否已经在队列中。
     *
     * @param request 待判断下载请求
     * @return 请求是否已经在队列中
     */
    boolean isDuplicate(DownloadRequest request) {
        synchronized (activeRequests) {
            for (DownloadRequest pending : new ArrayList<DownloadRequest>(activeRequests)) {
                // A request counts as a duplicate when its url ends with the url of any active
                // request, so an identical url always matches.
                if (pending != null && request.getUrl().endsWith(pending.getUrl())) {
                    return true;
                }
            }
            return false;
        }
    }

    void onRequestFinished(DownloadRequest request) {
    }

    /**
     * 移除下载请求。
     *
     * @param request 下载请求
     */
    void remove(DownloadRequest request) {
        synchronized (activeRequests) {
            // Logs whether the request was actually present, true or false, followed by the
            // request itself.
            logger.log("移除下载任务" + activeRequests.remove(request) + " " + String.valueOf(request));
        }
    }

    /**
     * 获取总下载进度。
     *
     * @return 下载总进度
     */
    long getTotalProgress() {
        long totalProgress = 0;
        // An empty set returns 0 without taking the lock.
        if (activeRequests.size() == 0) {
            return 0;
        }
        synchronized (activeRequests) {
            for (DownloadRequest request : new ArrayList<DownloadRequest>(activeRequests)) {
                // Every active request must have its DownloadInfo set, or this sum throws a
                // NullPointerException.
                totalProgress = request != null ? totalProgress + request.getInfo().progress : totalProgress;
            }
            return totalProgress;
        }
    }

    /**
     * 获取下载总长度。
     *
     * @return 下载总长度
     */
    long getTotalSize() {
        long totalSize = 0;
        if (activeRequests.size() == 0) {
            return 0;
        }
        synchronized (activeRequests) {
            for (DownloadRequest request : new ArrayList<DownloadRequest>(activeRequests)) {
                totalSize = request != null ? totalSize + request.getInfo().size : totalSize;
            }
            return totalSize;
        }
    }

    /**
     * 取消下载任务。
     */
    void cancelAll() {
        synchronized (activeRequests) {
            logger.log("取消" + activeRequests.size() + "个下载任务");
            for (DownloadRequest request : new ArrayList<DownloadRequest>(activeRequests)) {
                // This only flags each request and empties the set; the requests stay in the
                // blocking queue.
                request.cancel();
            }
            activeRequests.clear();
        }
    }

    /**
     * 清空下载请求队列。
     */
    void clear() {
        synchronized (activeRequests) {
            // Unlike cancelAll, this leaves the requests' cancelled flags untouched.
            activeRequests.clear();
        }
    }
}
