/*
 * Callbacks for one download request: progress, completion with the final file, cancel, and
 * failure with one of the integer codes declared here as its reason.
 */
package com.didichuxing.download.engine.load;

import java.io.File;

public interface DownloadFileListener {

    int CONNECTION_FAIL = 1;

    int CONTENT_LENGTH_FAIL = 2;

    int NETWORK_IO_FAIL = 3;

    int CREATE_FILE_FAIL = 4;

    int NO_SPACE_FAIL = 5;

    int PATCH_MD5_CHECK_FAIL = 6;

    int MD5_CHECK_FAIL = 7;

    int PATCH_FAIL = 8;

    int PATCH_CREATE_FILE_FAIL = 9;

    int CONNECT_DB_FAILED = 10;

    /**
     * 进度监听
     */
    void onProgress(long progress, long total);

    /**
     * 执行成功
     */
    void onComplete(File file);

    /**
     * 执行取消
     */
    void onCancel();

    /**
     * 执行错误
     */
    void onFail(Throwable t, int errorCode);
}
