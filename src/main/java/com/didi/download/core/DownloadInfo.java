/*
 * Holds one download segment's byte range and progress for a URL, in the form DownloadDaoImpl
 * stores as one database row. A null id means the segment has no row yet, so the DAO inserts it; a
 * set id makes the DAO update that row.
 */
package com.didi.download.core;

/**
 * 用于存储下载的信息，方便后期保存到数据库中
 *
 */

public class DownloadInfo {
    public Long id;
    public int threadId;     //用于标识属于哪个线程
    public String url;       //文件的路径
    public long start;         //下载开始的位置
    public long end;           //下载结束的位置
    public long progress;     //用于标识现在下载的大小
    public long fileSize;     //文件总大小
    public long size;          //该线程负责的下载的大小


    //构建Download信息
    public static DownloadInfo builder(String url, long start, long end, int threadId, long fileSize) {
        DownloadInfo info = new DownloadInfo();
        info.url = url;
        info.start = start;
        info.end = end;
        // Both ends are inclusive, so a segment from 0 to 249 covers 250 bytes.
        info.size = end - start + 1;
        info.threadId = threadId;
        info.fileSize = fileSize;
        return info;
    }

    @Override
    public String toString() {
        return "DownloadInfo{" +
                "id=" + id +
                ", threadId=" + threadId +
                ", url='" + url + '\'' +
                ", start=" + start +
                ", end=" + end +
                ", progress=" + progress +
                ", fileSize=" + fileSize +
                ", size=" + size +
                '}';
    }
}
