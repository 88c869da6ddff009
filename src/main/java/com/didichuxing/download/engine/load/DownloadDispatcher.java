/*
 * Worker thread that takes segment requests from a shared blocking queue and writes each segment's
 * bytes into the shared temp file. For each request it builds a client from the segment's URL and
 * positions, seeks the file to the segment's start and copies the body, updating the segment's
 * DownloadInfo and reporting through the request's DownloadDelivery. A segment that stops before
 * the end of its stream has its record saved through the dao so it can resume later; a fully
 * written segment's stored record is deleted. quit() ends the loop and interrupts a blocked take.
 */
package com.didichuxing.download.engine.load;

import android.content.Context;

import com.didichuxing.download.engine.Utils;
import com.didichuxing.download.engine.db.DownloadDao;
import com.didichuxing.download.engine.db.DownloadInfo;
import com.didichuxing.upgrade.util.UpLogger;

import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.SocketTimeoutException;
import java.util.concurrent.BlockingQueue;

/**
 * 下载分发器，负责接收下载任务，然后开始下载
 */

public class DownloadDispatcher extends Thread {

    private static final String IDLE_THREAD_NAME = "DownloadDispatcher-Idle";

    private static final String DOWNLOADING_THREAD_NAME = "DownloadDispatcher-downloading";

    private BlockingQueue<DownloadRequest> queue;

    private static final String LOG_TAG = "UpgradeSDK_Download";

    private static final int BUFFER_SIZE = 1024 * 5;

    //是否一直下载
    private volatile boolean running = true;

    private HttpClient.HttpFactory httpFactory;

    private int threadId;

    private DownloadDao dao;

    private DownloadRequest request;

    private DownloadDelivery delivery;

    /**
     * Set when the current segment reaches end of stream; while it is false, download() and the
     * interrupt handler save the segment record.
     */
    private volatile boolean finished;

    private DownloadInfo info;

    private Context context;

    DownloadDispatcher(BlockingQueue<DownloadRequest> queue, HttpClient.HttpFactory httpFactory, int threadId, DownloadDao dao, Context context) {
        this.queue = queue;
        this.httpFactory = httpFactory;
        this.threadId = threadId;
        this.dao = dao;
        this.context = context;
    }

    @Override
    public void run() {
        while (running) {
            try {
                // 在处理请求之前是空闲的
                setName(IDLE_THREAD_NAME);
                // 如果为空，会等待
                request = queue.take();
                // 挂起来就停止了线程的工作，takes就一直等待
                setName(DOWNLOADING_THREAD_NAME);
                info = request.getDownloadInfo();

                UpLogger.d(LOG_TAG, "thread id is " + info.threadId + " 开始工作");
                delivery = request.getDelivery();
                download();
            } catch (InterruptedException e) {
                e.printStackTrace();
                UpLogger.d(LOG_TAG, "线程被 " + threadId + "打断了 completed" + finished);
                if (dao != null && !finished) {
                    if (info != null) {
                        dao.update(info);
                    }
                }
                if (delivery != null) {
                    delivery.removeFromQueue(request);
                }
            }

        }
    }

    private void download() {

        // The client is built from this segment's start and end positions.
        HttpClient client = httpFactory.create(request.getUrl(), request.getStartPosition(), request.getEndPosition());
        RandomAccessFile randomAccessFile = null;
        finished = false;

        try {
            client.execute(false);
            UpLogger.d(LOG_TAG, "剩余下载的大小:" + Utils.getPrintSize(client.getContentLength()));
            // A failed response or an unknown length (-1) is reported as a failure without opening
            // the file.
            if (!client.isSuccess()) {
                delivery.postFail(request, null, DownloadFileListener.CONNECTION_FAIL);
                return;
            } else if (client.getContentLength() == -1) {
                delivery.postFail(request, null, DownloadFileListener.CONTENT_LENGTH_FAIL);
                return;
            }

            InputStream inputStream = client.getBody();
            // Mode rwd writes file content through to storage on each write. Several dispatchers
            // write different ranges of the same file, each after its own seek.
            randomAccessFile = new RandomAccessFile(request.getFile(), "rwd");
            randomAccessFile.seek(request.getStartPosition());
            writeStream(randomAccessFile, inputStream);
        } catch (IOException e) {
            e.printStackTrace();
            delivery.postFail(request, e, DownloadFileListener.NETWORK_IO_FAIL);
            UpLogger.d(LOG_TAG, "线程" + info.threadId + "下载失败" + "   e = " + e.getMessage());
        } finally {
            // Runs on success, failure and cancel alike: unless the segment finished, its progress
            // is saved so resumeDownload can continue from it.
            if (dao != null && !finished) {
                dao.update(info);
            }

            if (randomAccessFile != null) {
                Utils.close(randomAccessFile);
            }
            client.close();
        }
    }

    private void writeStream(RandomAccessFile randomAccessFile, InputStream inputStream) throws IOException {

        byte[] buffer = new byte[BUFFER_SIZE];
        int length;
        // 所有线程都加到了队列中，但是被取消了，也不会让下载继续下去
        // 如果调用停止方法的话，running状态就改变了，线程就停止了
        while (running) {

            //再读取数据前，判断网络连接状态
            if (!Utils.isNetworkAvailable(context)) {
                // Checked before each 5 KB read. Losing the network throws an IOException, which
                // download() reports as NETWORK_IO_FAIL.
                throw new SocketTimeoutException("网络连接失败");
            }

            // 响应取消
            if (request.isCanceled()) {
                // Returning here leaves finished false, so the segment record is saved, and the
                // delivery reports the cancel only once.
                delivery.postCancel();
                UpLogger.d(LOG_TAG, "线程 " + info.threadId + " 取消任务");
                return;
            }

            length = inputStream.read(buffer);
            if (length >= 0) {
                randomAccessFile.write(buffer, 0, length);
                // 更新当前进度
                info.progress += length;
                delivery.dispatchProgress();
            } else {
                // 这一段下载完了，download() 开始下一段时清除这个状态
                finished = true;
                UpLogger.d(LOG_TAG, "线程 " + info.threadId + " 下载完成" + info);
                // 只下载完毕删除数据
                if (info.id != null && (info.end - info.start + 1 == info.progress)) {
                    dao.delete(info);
                }
                delivery.postComplete(request);
                return;
            }
        }

        // Reached only after quit(): nothing is posted and finished stays false, so the record is
        // saved.
        UpLogger.d(LOG_TAG, "线程被主动停止了 结束文件读取任务");
    }

    //让线程停止
    void quit() {
        // Clearing running before the interrupt makes both the read loop and run() exit.
        running = false;
        interrupt();
        UpLogger.d(LOG_TAG, "主动停止线程");
    }
}
