package com.didi.download.core;

import java.io.File;

/**
 * 用于监听下载的数据
 */

public interface DownloadListener {

    /**
     * 用于下载进度的回调
     * @param completed 当前下载完成的量
     * @param total 文件总量
     */
    void onProgress(long completed, long total);


    /**
     * 下载失败的时候调用
     * @param e 异常信息
     * @param code 错误码
     */
    void onFail(Throwable e, int code);


    /**
     * 失败的原因，网络问题等
     */
    public static final int CONNECTION_FAIL = 1;

    /**
     * 获取不到contentLength
     */
    public static final int CONTENT_LENGTH_FAIL = 2;


    /**
     * 网络流中断的时候调用
     */
    public final static int NETWORK_IO_FAIL = 3;

    /**
     * 创建文件失败
     */
    public final static int CREATE_FILE_FAIL = 4;

    /**
     * 存储空间不够
     */
    public final static int NO_SPACE_FAIL = 5;

    /**
     * 下载完成
     * @param file 下载好的文件
     */
    void onComplete(File file);

    /**
     * 下载取消的时候调用回调
     */
    void onCancel();
}
