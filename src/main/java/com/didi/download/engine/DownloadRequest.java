/*
 * Describes one download, or one segment of it. The url, listener and progress interval come from
 * Builder, while the file, byte offsets, DownloadInfo and DownloadDelivery are attached later
 * through setters. A request built by Builder has no offsets or info yet. createResumeRequest
 * copies it and fills these in from stored DownloadInfo so a segment can continue into a temp
 * file. Cancellation is a volatile flag, so one thread can set it and another can read it.
 */
package com.didi.download.engine;

import com.didi.download.core.DownloadInfo;
import com.didi.download.core.DownloadListener;
import com.didi.hotpatch.Hack;

import java.io.File;

/**
 * 下载工具请求类。
 * 用于配置下载请求url，下载progress回调等配置。{@link Builder}用于配置构造出下载请求的对象。
 */
public class DownloadRequest implements Comparable<DownloadRequest> {
    /**
     * 下载链接。
     */
    private String url;

    /**
     * 下载文件存储位置。
     */
    private File file;

    /**
     * 下载的segment开始点。
     */
    private long startOffset;

    /**
     * 下载的segment结束点。
     */
    private long endOffset;

    /**
     * 下载回调配送者。
     */
    private DownloadDelivery delivery;

    /**
     * 下载回调。
     */
    private DownloadListener listener;

    /**
     * 回调进度间隔。
     */
    private int progressInterval;

    /**
     * segment下载信息。包含下载开始，结束点，下载进度。
     */
    private DownloadInfo info;

    /**
     * 下载任务是否被取消。
     */
    private volatile boolean cancelled = false;

    DownloadRequest(Builder builder) {
        this.url = builder.url;
        this.listener = builder.listener;
        this.progressInterval = builder.progressInterval;
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    /**
     * 用于copy新的下载任务。
     *
     * @param request 下载任务请求
     */
    private DownloadRequest(DownloadRequest request) {
        // Only url, listener, delivery and progressInterval carry over. File, offsets, info and
        // the cancelled flag start at their defaults, so a copy never starts out cancelled. Copies
        // share the same DownloadDelivery, so all segments report into one delivery.
        this.url = request.url;
        this.listener = request.listener;
        this.delivery = request.delivery;
        this.progressInterval = request.progressInterval;
    }

    DownloadDelivery getDelivery() {
        return delivery;
    }

    File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    long getStartOffset() {
        return startOffset;
    }

    void setStartOffset(long startOffset) {
        this.startOffset = startOffset;
    }

    long getEndOffset() {
        return endOffset;
    }

    void setEndOffset(long endOffset) {
        this.endOffset = endOffset;
    }

    DownloadInfo getInfo() {
        return info;
    }

    void setInfo(DownloadInfo info) {
        this.info = info;
    }

    int getProgressInterval() {
        return progressInterval;
    }

    public void setProgressInterval(int progressInterval) {
        this.progressInterval = progressInterval;
    }

    void setDelivery(DownloadDelivery delivery) {
        this.delivery = delivery;
    }

    String getUrl() {
        return url;
    }

    DownloadListener getListener() {
        return listener;
    }

    void cancel() {
        // This marks only this object; copies made from it keep their own flag.
        cancelled = true;
    }

    boolean isCancelled() {
        return cancelled;
    }

    DownloadRequest copy() {
        return new DownloadRequest(this);
    }

    @Override
    public int compareTo(DownloadRequest o) {
        return 1;
    }

    /**
     * 建立恢复新的下载请求任务。
     *
     * @param originRequest 初始化下载任务，包含了下载的url与listener
     * @param temp          临时文件，用于存储下载进度数据
     * @param info          本地缓存数据库的下载信息，用于恢复下载
     * @return 下载请求
     */
    static DownloadRequest createResumeRequest(DownloadRequest originRequest, File temp, DownloadInfo info) {
        DownloadRequest resumeRequest = originRequest.copy();
        resumeRequest.setInfo(info);
        // Resumes one byte before the stored progress and lowers progress by the same one byte, so
        // startOffset stays equal to info.start plus info.progress. For start 1000 and progress
        // 500, the new start is 1499 and progress becomes 499. A progress of 0 starts at 1000
        // unchanged.
        resumeRequest.setStartOffset(info.start + (info.progress > 0 ? info.progress - 1 : 0));
        // This writes back into the DownloadInfo that was passed in, so the caller's object sees
        // the lowered progress as well.
        info.progress = info.progress > 0 ? info.progress - 1 : 0;
        resumeRequest.setEndOffset(info.end);
        resumeRequest.setFile(temp);
        return resumeRequest;
    }

    /**
     * 下载请求Builder，用于配置下载请求并构造下载请求对象。
     */
    public static class Builder {
        /**
         * 下载链接。
         */
        private String url;

        /**
         * 下载回调。
         */
        private DownloadListener listener;

        /**
         * 回调进度间隔。
         */
        private int progressInterval;

        public Builder() {
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {}
            }
        }

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder progressInterval(int progressInterval) {
            this.progressInterval = progressInterval;
            return this;
        }

        public Builder listener(DownloadListener listener) {
            this.listener = listener;
            return this;
        }

        public DownloadRequest builder() {
            // An interval of 0, which is the unset default, becomes 100. DownloadDelivery compares
            // it with millisecond differences, so the default is 100 ms. Negative values pass
            // through unchanged.
            if (progressInterval == 0) {
                progressInterval = 100;
            }
            return new DownloadRequest(this);
        }
    }
}
