package com.didi.download.core;

import java.io.IOException;
import java.io.InputStream;

/**
 * The download code treats a content length of -1 as unknown and fails the download rather than
 * reading the body.
 */
public interface HttpClient {
    /**
     * 发送网络请求
     *
     * @throws IOException
     */
    void execute() throws IOException;


    /**
     * 判断请求是否成功
     */
    boolean isSuccess();

    /**
     * 获取响应码
     */
    int getConnectionCode() throws IOException;

    /**
     * 获取下载文件的总大小
     *
     * @return 下载总大小，-1的时候为不存在
     */
    int getContentLength();


    /**
     * 用于获取下载文件输入流的方法
     *
     * @return 对应的输入流
     * @throws IOException
     */
    InputStream getBody() throws IOException;


    /**
     * 做资源释放
     */
    void close();


    /**
     * 用于创建HttpClient的工厂
     */
    public static interface HttpFactory {

        /**
         * The offsets are byte positions. Segments pass an inclusive end offset, and
         * fetchContentLength passes 0, 0 only to read the length.
         */
        HttpClient create(String url, long startOffset, long endOffset);
    }
}
