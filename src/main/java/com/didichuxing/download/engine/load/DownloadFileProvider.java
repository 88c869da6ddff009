package com.didichuxing.download.engine.load;

import java.io.File;
import java.io.IOException;

/**
 * A download is written to temp(), renamed by rename() once every segment completes, and then read
 * back through source().
 */
public interface DownloadFileProvider {

    /**
     * File name suffixes for the final file and the in-progress file.
     */
    String APK = ".apk";
    String SUFFIX = ".temp";

    /**
     * 获取的缓存，存在的话，可以直接使用，不需要下载
     */
    File exist(String md5);

    /**
     * 获取存储的文件，如果不存在，会创建了新的下载文件
     */
    File create(String md5);

    /**
     * 用于存储下载的文件
     * @param md5 用于命名文件
     */
    File temp(String md5) throws IOException;

    /**
     * 获取下载的文件
     * @param md5 用于命名文件
     */
    File source(String md5);

    /**
     * 重命名文件，下载完成之后，需要调用该方法，重新命名文件
     * @param md5 用于命名文件
     */
    File rename(String md5) throws IOException;

    /**
     * 判断当前的文件空间是否够用
     * @param space 单位字节 B
     */
    boolean spaceEnable(long space);
}
