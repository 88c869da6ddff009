package com.didichuxing.download.greendao;

/**
 * A stored download segment: the URL, the thread that loads it, its inclusive byte range, the bytes done, the
 * whole file size and the segment size.
 */
public class DownloadDbInfo {

    public Long id;

    public int threadId;

    public String url;

    public long start;

    public long end;

    public long progress;

    public long fileSize;

    public long size;
}
