/*
 * Contract for a download engine typed by the listener it notifies: download a URL, cancel all
 * tasks, release, and look up the file for a URL.
 */
package com.didi.upgrade.sdk.engine;

import com.didi.download.core.DownloadManger;

import java.io.File;

public interface DownloadEngine<T> extends DownloadManger<T>{
    //用户通知下载引擎的外部监听器
    @Override
    void downloadFile(T t);

    //通过url 下载文件，通知下载引擎的外部监听器
    //这里的泛型是指外部监听器的类型
    void downloadFile(String url, T t);



    // 取消所有下载中的任务
    @Override
    void cancelAll();

    // 释放下载引擎
    @Override
    void release();

    //某一个url 对应的文件
    @Override
    File getDownloadFile(String url);
}
