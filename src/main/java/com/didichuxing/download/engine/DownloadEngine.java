package com.didichuxing.download.engine;

import com.didichuxing.download.engine.load.DownloadRequest;

import java.io.File;

/**
 * 下载支持入口
 */
public interface DownloadEngine {

    /**
     * 取消所有的下载请求
     */
    void cancelAll();

    /**
     * 根据md5获取文件
     * @param fileKey 下载文件的md5
     * @return 如果不存在，则返回null
     */
    File getDownloadFile(String fileKey);

    /**
     * 添加一个文件下载请求，如果之前已经添加了相同的了下载请求，则会忽略相同的下载请求
     * @param request 下载请求
     */
    void downloadFile(DownloadRequest request);

    /**
     * 释放资源，会取消全部的下载任务
     */
    void release();

}
