package com.didichuxing.afanty.catchlog.http.mime;

import com.didi.sdk.logging.file.httpmime.MIME;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.util.List;
import java.util.Random;

/**
 * 用于提交HTML表单的Multipart主体
 *
 */
public class MultipartForm {

    /** Used to generate a random boundary token */
    private static final char[] ALPHABET = "-_1234567890abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();
    /**
     * 产生随机边界
     * @return 随机边界字符串
     */
    public static String generateBoundary() {
        // Builds 30 to 40 characters from the 64-character alphabet. The boundary only has to be
        // unlikely to occur inside any part's content.
        final StringBuilder buffer = new StringBuilder();
        final Random rand = new Random();
        final int count = rand.nextInt(11) + 30; // a random size from 30 to 40
        for (int i = 0; i < count; i++) {
            buffer.append(ALPHABET[rand.nextInt(ALPHABET.length)]);
        }
        return buffer.toString();
    }
    
    private final String boundary;
    private final Charset charset;
    private final List<FormPart> parts;

    /**
     * Multipart表单构造
     * @param charset 字符集
     * @param boundary 边界
     * @param parts 表单部分
     */
    public MultipartForm(final Charset charset, final String boundary, final List<FormPart> parts) {
        super();
        this.boundary = boundary;
        this.charset = charset;
        this.parts = parts;
    }
    
    /**
     * Copies only the remaining bytes, because the encoder's backing array can be longer than the
     * encoded content.
     */
    private byte[] encodeToBytes(final Charset charset, final String s) {
        final ByteBuffer encoded = charset.encode(CharBuffer.wrap(s));
        final byte[] bytes = new byte[encoded.remaining()];
        System.arraycopy(encoded.array(), 0, bytes, 0, bytes.length);
        return bytes;
    }

    private void writeBytes(final byte[] bytes, final OutputStream out) throws IOException {
        out.write(bytes, 0, bytes.length);
    }

    private void writeAscii(final String s, final OutputStream out) throws IOException {
        out.write(encodeToBytes(MIME.CHARSET_ASCII, s));
    }

    /**
     * 将表单数据写入输出流
     * @param out 输出流
     * @throws IOException 异常
     */
    public void writeTo(final OutputStream out) throws IOException {
        // The boundary is encoded with the form charset, while the dashes, line ends and headers
        // are ASCII. With no form charset, the boundary is encoded as ASCII too.
        final byte[] boundaryBytes = encodeToBytes(
                this.charset != null ? this.charset : MIME.CHARSET_ASCII, this.boundary);

        // Each part is written as --boundary CRLF, its headers each followed by CRLF, a blank
        // line, the body, then CRLF. The form ends with --boundary-- CRLF. With no parts, only
        // that closing line is written.
        for (final FormPart part : this.parts) {
            writeAscii("--", out);
            writeBytes(boundaryBytes, out);
            writeAscii("\r\n", out);

            final Headers headers = part.getHeaders();
            for (final Header header : headers) {
                writeAscii(header.toString(), out);
                writeAscii("\r\n", out);
            }
            writeAscii("\r\n", out);

            final MultipartBody body = part.getBody();
            body.writeTo(out);

            writeAscii("\r\n", out);
        }

        writeAscii("--", out);
        writeBytes(boundaryBytes, out);
        writeAscii("--", out);
        writeAscii("\r\n", out);
    }

}
