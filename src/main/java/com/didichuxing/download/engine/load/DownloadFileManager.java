/*
 * Runs file downloads keyed by an md5. It owns a request queue whose dispatcher threads start at
 * construction, plus a single-thread executor that prepares the work. downloadFile checks the
 * network, drops duplicates, returns an already stored file at once, and creates a temp file on
 * the caller's thread. The executor then either resumes from segment records saved in the dao, or
 * queries the content length and splits the file into threadSize byte ranges. Each segment is a
 * copy of the request with its own DownloadInfo; all segments share one DownloadDelivery and the
 * temp file. release cancels the queue and then stops it.
 */
package com.didichuxing.download.engine.load;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.didichuxing.download.engine.DownloadEngine;
import com.didichuxing.download.engine.Utils;
import com.didichuxing.download.engine.db.DownloadDao;
import com.didichuxing.download.engine.db.DownloadInfo;
import com.didichuxing.upgrade.util.UpLogger;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * 文件下载源码
 */
public class DownloadFileManager implements DownloadEngine {

    private static final String LOG_TAG = "UpgradeSDK_FileManager";

    private DownloadRequestQueue requestQueue;

    private Handler handler = new Handler(Looper.getMainLooper());

    private DownloadDao dao;

    /**
     * Runs startDownload calls one at a time, so the database lookups and length queries never run
     * on the caller's thread.
     */
    private Executor executor = Executors.newSingleThreadExecutor();

    /**
     * Set by downloadFile before the stored-file check; notifyComplete reads the listener and md5
     * from it.
     */
    private DownloadRequest currentRequest;

    private Context context;

    private int threadSize;

    private HttpClient.HttpFactory httpFactory;

    private DownloadFileProvider fileProvider;

    public DownloadFileManager(Builder builder) {
        httpFactory = builder.factory;
        context = builder.appContext;
        threadSize = builder.threadCount;
        dao = builder.dao;
        fileProvider = builder.provider;

        // The queue and its dispatcher threads start here, before any request arrives.
        requestQueue = new DownloadRequestQueue(threadSize, httpFactory, dao, context);
        requestQueue.start();
    }

    @Override
    public void cancelAll() {
        requestQueue.cancelAll();
    }

    @Override
    public void downloadFile(final DownloadRequest request) {

        //如果网络不可用
        if (!Utils.isNetworkAvailable(context)) {
            // This early failure, like the temp-file failure and the stored-file completion, is
            // delivered directly on the caller's thread rather than through the handler.
            request.getListener().onFail(null, DownloadFileListener.CONNECTION_FAIL);
            UpLogger.d(LOG_TAG, "当前网络不可用");
            return;
        }

        if (requestQueue.isDuplicate(request)) { //下载任务已经存在
            UpLogger.d(LOG_TAG, "下载任务已经存在了");
            return;
        }

        // Split or resume builds a fresh DownloadDelivery for each request.
        this.currentRequest = request;
        // If the provider already holds a file for this md5, the request completes immediately,
        // with no network or queue work.
        File exitFile = fileProvider.exist(request.getMd5());
        //如果文件已经存在了,不需要下载
        if (exitFile != null && exitFile.exists()) {
            UpLogger.d(LOG_TAG, "已经下载完成了");
            notifyComplete();
            return;
        }

        final File tempFile;
        try {
            tempFile = fileProvider.temp(request.getMd5());
        } catch (IOException e) {
            e.printStackTrace();
            request.getListener()
                    .onFail(new IOException("文件创建失败，可能是权限问题"), DownloadFileListener.CREATE_FILE_FAIL);
            return;
        }

        executor.execute(new Runnable() {
            @Override
            public void run() {
                startDownload(request, tempFile);
            }
        });

    }

    @Override
    public void release() {
        requestQueue.cancelAll();
        requestQueue.stopAll();
    }

    @Override
    public File getDownloadFile(String md5) {
        if (TextUtils.isEmpty(md5)) {
            return null;
        }

        // An empty or null key returns null without asking the provider.
        return fileProvider.source(md5);
    }

    private void startDownload(DownloadRequest request, File file) {

        List<DownloadInfo> infos = dao.get(request.getUrl());
        // Any saved segment record for this URL means an earlier download was interrupted, so the
        // download resumes instead of starting over.
        if (infos != null && infos.size() > 0) {
            resumeDownload(request, file);
            return;
        }

        long totalSize;

        try {
            totalSize = queryContentLength(request);
            // Space is checked before the -1 test, so spaceEnable also receives -1 when the length
            // is unknown.
            if (!fileProvider.spaceEnable(totalSize)) { //没有足够的空间进行下载
                notifyFail(request, null, DownloadFileListener.NO_SPACE_FAIL);
                return;
            }
        } catch (IOException e) {
            e.printStackTrace();
            notifyFail(request, e, DownloadFileListener.CONNECTION_FAIL);
            return;
        }

        if (totalSize == -1) {
            notifyFail(request, new IllegalArgumentException("content length 返回-1"), DownloadFileListener.CONNECTION_FAIL);
            UpLogger.d(LOG_TAG, "content length 返回-1");
        } else {
            UpLogger.d(LOG_TAG, "总长度:" + Utils.getPrintSize(totalSize));
            splitDownload(request, totalSize, file);
        }
    }

    private void notifyComplete() {
        currentRequest.getListener().onComplete(fileProvider.source(currentRequest.getMd5()));
    }

    /**
     * Posts to the main thread, since startDownload runs on the executor thread.
     */
    private void notifyFail(final DownloadRequest request, final Throwable throwable, final int reason) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                request.getListener().onFail(throwable, reason);
            }
        });
    }

    /**
     * 恢复下载任务
     */
    private void resumeDownload(DownloadRequest request, File file) {
        List<DownloadInfo> infos = dao.get(request.getUrl());
        // This runs on the executor thread, and here the listener is called directly instead of
        // being posted.
        if (infos == null) {//恢复异常
            request.getListener().onFail(new IOException("读取缓存失败"), DownloadFileListener.CONNECT_DB_FAILED);
        } else {
            DownloadDelivery delivery = null;
            for (DownloadInfo info : infos) {
                DownloadRequest threadTask = request.copy();
                threadTask.setDownloadInfo(info);
                // Resumes one byte early and lowers progress to match. A segment from 100 with
                // progress 50 restarts at 149 with progress 49, so start minus the range start
                // still equals progress, and the last written byte is fetched again.
                threadTask.setStartPosition(info.start + (info.progress > 0 ? info.progress - 1 : 0));
                info.progress = info.progress > 0 ? info.progress - 1 : 0;
                threadTask.setEndPosition(info.end);
                threadTask.setFile(file);
                UpLogger.d(LOG_TAG, "线程 " + info.threadId + " 已经下载了 " + Utils.getPrintSize(info.progress));

                // One delivery, built from the first task, is shared by all segments. Its
                // threadCount is the number of saved records, not threadSize, so completion waits
                // for exactly those segments.
                if (delivery == null) {
                    delivery = new DownloadDelivery(threadTask, infos.size(), fileProvider);
                }

                threadTask.setDelivery(delivery);
                // 将所有的请求都加到了队列中
                requestQueue.enqueue(threadTask);
            }
        }
    }

    /**
     * 开始下载，按线程数拆分下载任务
     */
    private void splitDownload(DownloadRequest request, long totalSize, File file) {
        // 按道理应该是平均分的
        long avgLength = totalSize / threadSize;
        UpLogger.d(LOG_TAG, "平均长度:" + Utils.getPrintSize(avgLength));
        DownloadDelivery delivery = null;
        // Integer division leaves the remainder to the last segment: 10 bytes over 3 threads gives
        // 0-2, 3-5 and 6-9.
        for (int i = 0; i < threadSize; i++) {
            DownloadRequest threadTask = request.copy();
            long start = i * avgLength;
            long end;
            if (i != threadSize - 1) {
                end = (i + 1) * avgLength - 1;
            } else {
                end = totalSize - 1;
            }
            // threadId is the loop index, so each saved record keeps its segment's position and
            // range for resume.
            threadTask.setDownloadInfo(DownloadInfo.builder(request.getUrl(), start, end, i, totalSize));
            threadTask.setFile(file);
            if (delivery == null) {
                delivery = new DownloadDelivery(threadTask, threadSize, fileProvider);
            }
            threadTask.setStartPosition(start);
            threadTask.setEndPosition(end);
            threadTask.setDelivery(delivery);

            requestQueue.enqueue(threadTask);
        }
    }

    private long queryContentLength(DownloadRequest request) throws IOException {
        // The probe uses range 0 to 0 with execute(true). Only the reported content length is
        // used, and startDownload handles -1.
        HttpClient client = httpFactory.create(request.getUrl(), 0, 0);
        client.execute(true);
        return client.getContentLength();
    }

    /**
     * Collects the manager's settings. builder() requires a context and a dao, and fills in
     * defaults for the rest.
     */
    public static class Builder {

        private static final int DEFAULT_THREAD_COUNT = 1;

        private HttpClient.HttpFactory factory;

        private Context appContext;

        private DownloadDao dao;

        private int threadCount;

        private DownloadFileProvider provider;

        public Builder() {
        }

        public Builder context(Context context) {
            this.appContext = context;
            return this;
        }

        public Builder httpFactory(HttpClient.HttpFactory factory) {
            this.factory = factory;
            return this;
        }

        public Builder downloadDao(DownloadDao downloadDao) {
            this.dao = downloadDao;
            return this;
        }

        public Builder threadSize(int threadSize) {
            this.threadCount = threadSize;
            return this;

        }

        public Builder fileProvider(DownloadFileProvider provider) {
            this.provider = provider;
            return this;
        }

        public DownloadFileManager builder() {

            if (appContext == null) {
                throw new NullPointerException("context must be not null");
            }

            if (dao == null) {
                throw new NullPointerException("downloadDao must be not null");
            }

            if (factory == null) {// 使用默认的Factory
                factory = new HttpUrlConnectionClient.ClientFactory();
            }

            // Only zero is replaced with the default of one thread.
            if (threadCount == 0) {
                this.threadCount = DEFAULT_THREAD_COUNT;
            }

            if (provider == null) {
                provider = FileProvider.getInstance();
            }

            return new DownloadFileManager(this);
        }
    }
}
