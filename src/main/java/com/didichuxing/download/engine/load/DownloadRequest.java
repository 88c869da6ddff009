/*
 * Holds one download job. The URL, listener, progress interval and md5 are fixed when the request
 * is built through Builder or copied. The delivery, target file, byte range and DownloadInfo are
 * filled in later through setters by the code that runs the job. The canceled flag is volatile, so
 * a cancel() on one thread is seen by another thread that polls isCanceled().
 */
package com.didichuxing.download.engine.load;

import com.didi.hotpatch.Hack;
import com.didichuxing.download.engine.db.DownloadInfo;

import java.io.File;

/**
 * 下载请求
 */
public class DownloadRequest implements Comparable<DownloadRequest> {

    private DownloadDelivery delivery;

    private String url;

    private DownloadFileListener listener;

    private int progressInterval;

    private String md5;

    private long startPosition;

    private long endPosition;

    private File file;

    private DownloadInfo info;

    private volatile boolean canceled = false;

    public DownloadRequest(Builder builder) {
        this.url = builder.url;
        this.listener = builder.listener;
        this.progressInterval = builder.progressInterval;
        this.md5 = builder.md5;
    }

    /**
     * Copies only the url, listener, delivery, progress interval and md5. The copy starts with no
     * file, zero start and end positions, no DownloadInfo and canceled false, so it can be run
     * again from the beginning.
     */
    public DownloadRequest(DownloadRequest request) {
        this.url = request.url;
        this.listener = request.listener;
        this.delivery = request.delivery;
        this.progressInterval = request.progressInterval;
        this.md5 = request.md5;
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    public String getMd5() {
        return md5;
    }

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public long getStartPosition() {
        return startPosition;
    }

    public void setStartPosition(long startPosition) {
        this.startPosition = startPosition;
    }

    public long getEndPosition() {
        return endPosition;
    }

    public void setEndPosition(long endPosition) {
        this.endPosition = endPosition;
    }

    public DownloadInfo getDownloadInfo() {
        return info;
    }

    public void setDownloadInfo(DownloadInfo info) {
        this.info = info;
    }

    public int getProgressInterval() {
        return progressInterval;
    }

    public void setProgressInterval(int progressInterval) {
        this.progressInterval = progressInterval;
    }

    public DownloadDelivery getDelivery() {
        return delivery;
    }

    public void setDelivery(DownloadDelivery delivery) {
        this.delivery = delivery;
    }

    public String getUrl() {
        return url;
    }

    public DownloadFileListener getListener() {
        return listener;
    }

    /**
     * Setting the flag is the only effect here; taking the request out of DownloadRequestQueue's
     * pending set goes through that class's remove method.
     */
    public void cancel() {
        this.canceled = true;
    }

    public boolean isCanceled() {
        return canceled;
    }

    public DownloadRequest copy() {
        return new DownloadRequest(this);
    }

    @Override
    public int compareTo(DownloadRequest another) {
        // Returns 1 for every pair, so no field of the request decides its position in the
        // PriorityBlockingQueue that DownloadRequestQueue fills.
        return 1;
    }

    /**
     * Builder never sets a delivery, so setDelivery must be called before
     * DownloadRequestQueue.enqueue, which calls getDelivery().setRequestQueue on the request.
     */
    public static class Builder {

        private String url;

        private DownloadFileListener listener;

        private int progressInterval;

        private String md5;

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

        public Builder listener(DownloadFileListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder md5(String md5) {
            this.md5 = md5;
            return this;
        }

        public DownloadRequest builder() {
            // A progressInterval left at 0, whether never set or set to 0, becomes 100; any other
            // value, negative included, is kept as given.
            if (progressInterval == 0) {
                progressInterval = 100;
            }
            return new DownloadRequest(this);
        }

    }

}
