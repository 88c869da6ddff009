package com.didi.upgrade.sdk;

import com.didi.download.core.DownloadListener;

import java.io.File;

/**
 * Error codes passed to onFail. Codes 1 to 5 concern fetching and storing the file, and 6 to 9
 * concern MD5 checks and patch merging.
 */
public interface DownloadFileListener extends DownloadListener {

    int CONNECTION_FAIL = 1;
    int CONTENT_LENGTH_FAIL = 2;
    int NETWORK_IO_FAIL = 3;
    int CREATE_FILE_FAIL = 4;
    int NO_SPACE_FAIL = 5;
    int PATCH_MD5_CHECK_FAIL = 6;//补丁文件 md5 与配置的不一致
    int MD5_CHECK_FAIL = 7;//全量包 md5 与配置的不一致
    int PATCH_FAIL = 8;//补丁文件合并失败
    int PATCH_CREATE_FILE_FAIL = 9;


    /**
     * 下载成功回调接口
     *
     * @param file 成功后获得下载的文件
     */
    @Override
    void onComplete(File file);

    /**
     * 下载失败
     *
     * @param e
     */
    @Override
    void onFail(Throwable e, int code);

    /**
     * 接受进度
     *
     * @param progress
     * @param max
     */
    @Override
    void onProgress(long progress, long max);


    /**
     * 取消下载回调
     */
    @Override
    void onCancel();


}
