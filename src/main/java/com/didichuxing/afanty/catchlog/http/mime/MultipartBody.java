package com.didichuxing.afanty.catchlog.http.mime;

import com.didi.sdk.logging.file.httpmime.MimeType;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Multipart表单体
 */
public interface MultipartBody {

    /**
     * 获取文件名
     * @return 文件名
     */
    String getFilename();

    /**
     * 获取主类型
     * @return 用于Content-Type头部信息
     */
    MimeType getMimeType();

    /**
     * 获取传输编码
     * @return 用于Content-Transfer-Encoding头部
     */
    String getTransferEncoding();

    /**
     * 将主体写入输出流
     * @param out 输出流
     * @throws IOException 异常
     */
    void writeTo(OutputStream out) throws IOException;

}
