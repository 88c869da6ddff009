/*
 * Entry point that checks a download request and then either reports an already finished file or
 * plans a multi-thread download on one background thread. Planning reads the saved segment rows
 * for the URL. If any exist, each row becomes a resume request. Otherwise it fetches the content
 * length, checks free space and splits the file into threadSize byte ranges. All segment requests
 * of one download share one DownloadDelivery and one temp file. They go into DownloadRequestQueue,
 * whose dispatcher threads do the transfers. Builder fills in defaults and rejects a missing
 * context or DAO.
 */
package com.didi.download.engine;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.didi.download.core.DownloadFileProvider;
import com.didi.download.core.DownloadInfo;
import com.didi.download.core.DownloadListener;
import com.didi.download.core.DownloadManger;
import com.didi.download.core.HttpClient;
import com.didi.download.core.Logger;
import com.didi.download.core.dao.DownloadDao;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * <p> 用于进行文件的下载
 * <p> 使用Builder设计模式
 */

public class DownloadFileManager implements DownloadManger<DownloadRequest> {
    private int threadSize;
    private DownloadRequestQueue requestQueue;
    private HttpClient.HttpFactory httpFactory;
    private DownloadDao dao;
    private DownloadFileProvider fileProvider;
    private Logger logger;
    private Context context;
    /**
     * Bound to the main looper, so failures raised by notifyFail reach the listener on the main
     * thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());   //用于发送回调
    /**
     * A single thread, so download plans run one at a time, in order, and off the caller's thread.
     */
    private Executor executor;
    /**
     * The most recently accepted request. notifyComplete reads its listener and URL.
     */
    private DownloadRequest currentRequest;   //主线程存储


    DownloadFileManager(Builder builder) {
        this.httpFactory = builder.httpFactory;
        this.logger = builder.logger;
        this.context = builder.context;
        this.threadSize = builder.threadSize;
        this.dao = builder.downloadDao;
        this.fileProvider = builder.fileProvider;
        executor = Executors.newSingleThreadExecutor(new ThreadFactory() {
            @Override
            public Thread newThread(@NonNull Runnable target) {
                Thread thread = new Thread(target);
                thread.setName("download-start-thread");
                return thread;
            }
        });

        // The queue is started in the constructor, so calling builder() already starts the worker
        // threads.
        requestQueue = new DownloadRequestQueue(threadSize, logger, httpFactory, dao, context);
        requestQueue.start();
    }

    @Override
    public void cancelAll() {
        requestQueue.cancelAll();
    }



    @Override
    public void downloadFile(DownloadRequest request) {
        // The checks run in order: network, duplicate, finished file. This failure is delivered
        // synchronously on the caller's thread, not through the handler.
        if (!Utils.isNetworkAvailable(context)) {
            //网络不可用
            request.getListener().onFail(null, DownloadListener.CONNECTION_FAIL);
            logger.log("当前网络不可用");
        } else if (requestQueue.isDuplicate(request)) {
            //已经存在这个下载任务了
            logger.log("下载任务已经存在了");
        } else {
            final DownloadRequest downloadRequest = request;
            // Each download creates its own DownloadDelivery on the worker thread, which all its
            // segments then share; failures there reach the listener of their own request.
            currentRequest = request;    //存储下临时的下载请求
            // A non-null source means the file is already complete. Completion is reported at once
            // on the caller's thread.
            if (fileProvider.source(request.getUrl()) != null) {
                //已经下载完成了
                logger.log("已经下载完成了");
                notifyComplete();
            } else {
                final File temp;
                //需要下载的数据
                try {
                    // The temp file is created before any work is queued. A creation failure is
                    // reported with CREATE_FILE_FAIL and nothing is scheduled.
                    temp = fileProvider.temp(downloadRequest.getUrl());
                } catch (IOException e) {
                    e.printStackTrace();
                    request.getListener().onFail(new IOException("文件创建失败，可能是权限问题"), DownloadListener.CREATE_FILE_FAIL);
                    return;
                }
                // The database query and the length request run on the executor thread, not the
                // caller's.
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        startDownload(downloadRequest, temp);
                    }
                });

            }
        }
    }

    @Override
    public void release() {
        // Cancels the queued and running segments before stopping the queue.
        requestQueue.cancelAll();
        requestQueue.stop();
    }

    @Override
    public File getDownloadFile(String url) {
        // An empty or null URL returns null without asking the file provider.
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        return fileProvider.source(url);
    }

    private void startDownload(DownloadRequest downloadRequest, File temp) {
        //优先从数据库中检索
        long contentLength;
        // Saved rows decide between resuming the earlier split and starting a fresh split.
        List<DownloadInfo> infos = dao.get(downloadRequest.getUrl());
        logger.log("数据库中的存在的数据 : " + infos);
        if (infos == null || infos.size() <= 0) {
            try {
                contentLength = fetchContentLength(downloadRequest);
                // A length of -1 is reported as CONNECTION_FAIL, and the split never starts.
                if (contentLength == -1) {
                    notifyFail(downloadRequest, new IllegalArgumentException("content length 返回-1"), DownloadListener.CONNECTION_FAIL);
                    logger.log("content length 返回-1");
                    return;
                } else if (!fileProvider.spaceEnable(contentLength)) {
                    notifyFail(downloadRequest, null, DownloadListener.NO_SPACE_FAIL);
                    return;
                }
            } catch (IOException e) {
                e.printStackTrace();
                notifyFail(downloadRequest, e, DownloadListener.CONNECTION_FAIL);
                return;
            }
            logger.log("总长度:" + Utils.getPrintSize(contentLength));
            splitDownload(downloadRequest, contentLength, temp);
        } else {
            resumeDownload(infos, downloadRequest, temp);
        }
    }

    //通知下载完成
    private void notifyComplete() {
        // Uses currentRequest rather than a request argument, so the listener of the most recently
        // accepted request is told.
        currentRequest.getListener().onComplete(fileProvider.source(currentRequest.getUrl()));
    }

    //在主线程中调用指定请求的失败方法
    private void notifyFail(final DownloadRequest request, final Throwable exception, final int errorCode) {
        // Posts to the main thread, because startDownload runs on the executor thread.
        handler.post(new Runnable() {
            @Override
            public void run() {
                request.getListener().onFail(exception, errorCode);
            }
        });
    }

    /**
     * Creates one request per saved row. The delivery is sized by the number of rows, not by
     * threadSize, so a resumed download keeps its original segment count.
     */
    private void resumeDownload(List<DownloadInfo> infos, DownloadRequest request, File temp) {
        DownloadDelivery delivery = null;
        for (DownloadInfo info : infos) {
            DownloadRequest req = DownloadRequest.createResumeRequest(request, temp, info);
            logger.log("线程 " + info.threadId + " 已经下载了 " + Utils.getPrintSize(info.progress));
            if (delivery == null) {
                delivery = new DownloadDelivery(req, infos.size(), fileProvider);
            }
            req.setDelivery(delivery);
            requestQueue.add(req);
        }
    }

    private void splitDownload(DownloadRequest request, long contentLength, File temp) {
        //每块的大小
        long realSize = contentLength / threadSize;
        logger.log("平均长度:" + Utils.getPrintSize(realSize));
        DownloadDelivery delivery = null;
        for (int i = 0; i < threadSize; i++) {
            DownloadRequest req = request.copy();
            long startOffset = i * realSize;
            // The last segment ends at contentLength - 1, so it also takes the remainder left by
            // the integer division.
            long endOffset = (i != threadSize - 1) ? (i + 1) * realSize - 1 : contentLength - 1;
            req.setInfo(DownloadInfo.builder(request.getUrl(), startOffset, endOffset, i, contentLength));
            req.setFile(temp);
            req.setStartOffset(startOffset);
            req.setEndOffset(endOffset);
            // The delivery is built from the first segment's request and expects threadSize
            // segments.
            if (delivery == null) {
                delivery = new DownloadDelivery(req, threadSize, fileProvider);
            }
            req.setDelivery(delivery);
            requestQueue.add(req);
        }
    }


    /**
     * 获取文件下载的总大小 用于处理断点的问题
     */
    private long fetchContentLength(DownloadRequest request) throws IOException {
        // The request uses offsets 0 and 0 only to read the reported length. The client is closed
        // in finally, even when execute throws.
        HttpClient httpClient = httpFactory.create(request.getUrl(), 0, 0);
        try {
            httpClient.execute();
            return httpClient.getContentLength();
        } finally {
            httpClient.close();
        }
    }


    public static class Builder {
        /**
         * Used when threadSize was never set or was set to 0.
         */
        private static final int DEFAULT_THREAD_SIZE = 1;

        private HttpClient.HttpFactory httpFactory;
        private DownloadDao downloadDao;
        private int threadSize;
        private DownloadFileProvider fileProvider;
        private Logger logger;
        private Context context;

        public Builder() {
        }

        public Builder context(Context context) {
            this.context = context;
            return this;
        }

        public Builder httpFactory(HttpClient.HttpFactory httpFactory) {
            this.httpFactory = httpFactory;
            return this;
        }

        public Builder downloadDao(DownloadDao downloadDao) {
            this.downloadDao = downloadDao;
            return this;
        }

        public Builder threadSize(int threadSize) {
            this.threadSize = threadSize;
            return this;
        }

        public Builder logger(Logger logger) {
            this.logger = logger;
            return this;
        }

        public Builder fileProvider(DownloadFileProvider fileProvider) {
            this.fileProvider = fileProvider;
            return this;
        }


        /**
         * Context and DAO are required. A missing logger, HTTP factory or file provider gets a
         * default, and a threadSize of 0 becomes 1.
         */
        public DownloadFileManager builder() {
            if (context == null) {
                throw new NullPointerException("context must be not null");
            }
            if (downloadDao == null) {
                throw new NullPointerException("downloadDao must be not null");
            }

            if (logger == null) {
                logger = Logger.DEFAULT;
            }

            if (httpFactory == null) {
                httpFactory = new HttpUrlConnectionClient.HttpUrlConnectionFactory();
            }

            if (threadSize == 0) {
                threadSize = DEFAULT_THREAD_SIZE;  //默认的线程池数目
            }
            if (fileProvider == null) {
                fileProvider = new FileProvider(context, logger);
            }

            return new DownloadFileManager(this);
        }
    }
}
