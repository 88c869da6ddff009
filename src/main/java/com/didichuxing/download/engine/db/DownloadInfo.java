/*
 * Record of one download segment: its byte range, the bytes written so far and its thread index,
 * saved so that an interrupted download can resume.
 */
package com.didichuxing.download.engine.db;

public class DownloadInfo {
    public int threadId;

    public Long id;

    public String url;

    public long start;

    public long end;

    /**
     * Bytes already written for this segment, counted from start.
     */
    public long progress;

    public long fileSize;

    public long size; // 本段的大小

    public DownloadInfo() {
    }

    /**
     * size counts both ends: start 0 and end 2 give 3. id stays null here.
     */
    public static DownloadInfo builder(String url, long start, long end, int threadId, long fileSize) {
        DownloadInfo info = new DownloadInfo();
        info.url = url;
        info.start = start;
        info.end = end;
        info.size = end - start + 1;
        info.threadId = threadId;
        info.fileSize = fileSize;
        return info;
    }

    @Override
    public String toString() {
        return "DownloadInfo{ , threadId= "
                + threadId + ", url= '"
                + url + "', start= "
                + start + ", end= "
                + end + ", progress= "
                + progress + ", fileSize= "
                + fileSize + ", size= "
                + size + " }";
    }
}
