package com.didi.download.core;

import java.io.File;
import java.io.IOException;

/**
 * 用于提供下载文件的接口
 * <p> 文件的生命周期大概经历了3个阶段
 * 1. 下载之前，创建一个文件
 * 2. 下载过程中创建一个临时文件，当下载完成的时候更名
 * 3. 当下载成功的之后，文件供业务方使用
 */

public interface DownloadFileProvider {
    /**
     * Suffix for the in-progress file, which rename() turns into the final file once the download
     * is done.
     */
    public static final String APK = ".apk";
    public static final String SUFFIX = ".temp";        //临时文件的后缀


    /**
     * 用于创建一个文件
     *
     * @param url 文件网址
     * @return 创建成功的文件
     */
    File create(String url);


    /**
     * 在下载过程中使用的文件
     * @param url 文件网址
     * @return 临时的文件的地址
     * @throws IOException 常用于权限问题
     */
    File temp(String url) throws IOException;


    /**
     * 转正
     * @param url 文件名称
     * @return 更名之后的文件
     * @throws IOException
     */
    File rename(String url) throws IOException;


    /**
     * 提供给业务方使用的文件
     * @param url 文件名称
     * @return 文件所在的地址
     */
    File source(String url);


    /**
     * Whether there is room for length bytes. It is called with the full content length before a
     * fresh download is split.
     */
    boolean spaceEnable(long length);

}
