package com.didi.download.core;

import java.io.File;

/**
 * <p>负责下载文件
 * <p>使用接口的目的是方便后期实现多种不同的下载方式
 */

public interface DownloadManger<T> {
    /**
     * 根据下载信息来下载文件
     *
     * @param request 下载请求
     */
    void downloadFile(T request);


    /**
     * 停止当前所有的下载
     */
    void cancelAll();


    /**
     * 释放资源
     */
    void release();


    /**
     * 获取已经下载好的文件
     *
     * @param url 文件下载的地址
     * @return 下载好的文件
     */
    File getDownloadFile(String url);
}
