/*
 * A worker thread that takes segment requests from a shared blocking queue and downloads each byte
 * range into the temp file at that range's offset. For each request it gets an HTTP client limited
 * to the range and streams the body in 5 KB chunks. Each chunk is added to the segment's
 * DownloadInfo progress. Progress, cancellation, failure and completion are reported through the
 * request's DownloadDelivery. Unfinished progress is written through the DAO so a later run can
 * resume. cancel() ends the loops and wakes a thread blocked on the queue.
 */
package com.didi.download.engine;

import android.content.Context;

import com.didi.download.core.DownloadInfo;
import com.didi.download.core.DownloadListener;
import com.didi.download.core.HttpClient;
import com.didi.download.core.Logger;
import com.didi.download.core.dao.DownloadDao;

import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.SocketTimeoutException;
import java.util.concurrent.BlockingQueue;

/**
 * 下载请求分发器，用于处理下载请求
 */

public class DownloadDispatcher extends Thread {
    private BlockingQueue<DownloadRequest> queue;
    private HttpClient.HttpFactory factory;
    /**
     * Written by cancel() on another thread and read in the run and transfer loops, so it is
     * volatile.
     */
    private volatile boolean running = true;
    private DownloadDao dao;
    private DownloadInfo info;
    private int threadId;
    /**
     * Reset at the start of each download. It decides whether the finally block saves progress to
     * the database.
     */
    private volatile boolean finished;      //用于标识当前的下载是否已经完成了
    private DownloadDelivery callback;
    private DownloadRequest request;
    private Context context;

    private final static String THREAD_NAME_IDLE = "DownloadDispatcher-Idle";
    private final static String THREAD_NAME_DOWNLOADING = "DownloadDispatcher-downloading";
    private static final int BUFFER_SIZE = 5 * 1024;
    private Logger logger;

    DownloadDispatcher(BlockingQueue<DownloadRequest> queue, Logger logger, HttpClient.HttpFactory factory, int threadId, DownloadDao dao, Context context) {
        this.queue = queue;
        this.factory = factory;
        this.logger = logger;
        this.threadId = threadId;
        this.dao = dao;
        this.context = context;
    }


    @Override
    public void run() {
        while (running) {
            try {
                setName(THREAD_NAME_IDLE);
                // Blocks until a segment request arrives. The thread name shows whether the worker
                // is waiting or downloading.
                request = queue.take();
                setName(THREAD_NAME_DOWNLOADING);
                info = request.getInfo();    //值得商榷  可能是null
                logger.log("thread id is " + info.threadId + " 开始工作");
                callback = request.getDelivery();
                download();
            } catch (InterruptedException e) {
                e.printStackTrace();
                logger.log("线程被 " + threadId + "打断了 completed" + finished);
                if (dao != null && !finished && info != null) {
                    dao.update(info);
                }
                if (callback != null) {
                    callback.removeRequest(request);
                }
            }
        }
    }

    private void download() {
        InputStream inputStream;
        // The client is created for only this segment's start and end offsets.
        HttpClient client = factory.create(request.getUrl(), request.getStartOffset(), request.getEndOffset());
        RandomAccessFile file = null;
        finished = false;
        try {
            client.execute();
            logger.log("剩余下载的大小:" + Utils.getPrintSize(client.getContentLength()));
            if (client.isSuccess()) {
                if (client.getContentLength() != -1) {
                    inputStream = client.getBody();
                    // Mode "rwd" writes each chunk's bytes to storage synchronously. Seeking to
                    // the segment's start lets all segments share one file without overwriting
                    // each other.
                    file = new RandomAccessFile(request.getFile(), "rwd");
                    file.seek(request.getStartOffset());
                    transfer(file, inputStream);
                } else {
                    callback.onFailure(request, null, DownloadListener.CONTENT_LENGTH_FAIL);
                    logger.log("无法获取下载文件的长度");
                }
            } else {
                callback.onFailure(request, null, DownloadListener.CONNECTION_FAIL);
            }
        } catch (IOException e) {
            e.printStackTrace();
            callback.onFailure(request, e, DownloadListener.NETWORK_IO_FAIL);
            logger.log("线程 " + info.threadId + " io 读取失败 下载失败");
        } finally {
            // Runs after success, failure, cancellation or a stop. It saves progress unless the
            // segment ended, then releases the file and the connection.
            if (dao != null && !finished) {
                dao.update(info);
            }
            if (file != null) {
                Utils.close(file);
            }
            client.close();
        }

    }

    //直接对文件进行读写操作
    private void transfer(RandomAccessFile file, InputStream inputStream) throws IOException {
        byte[] buffer = new byte[BUFFER_SIZE];
        int len;
        while (running) {
            // Network state is checked before every chunk. The SocketTimeoutException is an
            // IOException, so download() reports it as NETWORK_IO_FAIL.
            if (!Utils.isNetworkAvailable(context)) {
                throw new SocketTimeoutException("网络连接失败");
            } else if (request.isCancelled()) {
                callback.cancel();
                logger.log("线程 " + info.threadId + " 取消任务");
                return;
            } else if ((len = inputStream.read(buffer)) >= 0) {
                file.write(buffer, 0, len);
                info.progress += len;
                callback.reportProgress();
            } else {
                finished = true;
                logger.log("线程 " + info.threadId + " 下载完成" + info);
                // The row is deleted only if it exists and progress equals the segment length. For
                // example, a segment from 0 to 249 needs 250 bytes.
                if (info.id != null && info.end - info.start + 1 == info.progress) {
                    dao.delete(info);
                }
                callback.onSegmentFinished(request);
                return;
            }
        }
        logger.log("线程被主动停止了 结束文件读取任务");
    }


    //用于主动停止下载
    void cancel() {
        // Clearing running ends the transfer loop after the current chunk. interrupt() wakes a
        // thread blocked in queue.take().
        running = false;
        interrupt();
        logger.log("主动停止线程");
    }
}
