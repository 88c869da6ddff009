package com.didi.download.core.dao;

import com.didi.download.core.DownloadInfo;

import java.util.List;

/**
 * Rows are kept per segment, so one URL can map to several records, one for each thread range that
 * has not finished.
 */
public interface DownloadDao {
    /**
     * 如果Id存在就更新 否则是插入
     *
     * @param info
     * @return 更新的行数
     */
    public long update(DownloadInfo info);

    /**
     * 删除某个下载记录
     *
     * @param info
     */
    public void delete(DownloadInfo info);

    /**
     * 根据下载的URL去寻找下载的详细信息
     *
     * @param url
     * @return 可能存在的下载信息
     */
    public List<DownloadInfo> get(String url);
}
