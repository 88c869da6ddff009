/*
 * Multipart body holding text that is encoded up front with the MIME type's charset, or with ASCII
 * when the type has none. It declares 8bit transfer encoding and never carries a filename.
 */
package com.didichuxing.afanty.catchlog.http.mime;

import com.didi.sdk.logging.file.httpmime.MIME;
import com.didi.sdk.logging.file.httpmime.MimeType;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.nio.charset.UnsupportedCharsetException;

/**
 * 基于字符串的表单体实现
 */
class StringBody extends BytesBody {

	/**
	 * 按照MIME主类型的指定编码将字符串转换为二进制数组
	 * @param text 待转换的字符串
	 * @param mimeType mime主类型
	 * @return 转换结果字节数组
	 */
    private static byte[] toBytes(final String text, final MimeType mimeType) {
        // mimeType must not be null, since its charset is read before anything else.
        final Charset charset = mimeType.getCharset();
        final String cs = (charset != null) ? charset.name() : MIME.CHARSET_ASCII.name();
        try {
            return text.getBytes(cs);
        } catch (final UnsupportedEncodingException e) {
            // getBytes by charset name throws a checked exception. It is rethrown as the unchecked
            // UnsupportedCharsetException so it can escape the constructor's super call.
            throw new UnsupportedCharsetException(cs);
        }
    }

    /**
     * 构造基于字符的表单体
     * @param text 用于填充表单数据的字符串
     * @param mimeType MIME主类型
     */
    public StringBody(final String text, final MimeType mimeType) {
        super(toBytes(text, mimeType), mimeType, null);
    }

    @Override
    public String getTransferEncoding() {
        return "8bit";
    }
}
