/*
 * Builds HTTP bodies from byte arrays, byte buffers, strings or files. Each is an anonymous
 * HttpBody that reports its MIME type and length and opens a content stream on demand. The
 * String-typed, buffer and text overloads all end in either the byte-array factory or the file
 * factory. The base class supplies the defaults: unknown length (-1), no transfer encoding, and a
 * charset taken from the MIME type or HttpDefaults.CHARSET. writeTo copies getContent to the
 * output.
 */
package com.didichuxing.foundation.net.http;

import com.didi.hotpatch.Hack;
import com.didichuxing.foundation.io.Deserializer;
import com.didichuxing.foundation.io.Streams;
import com.didichuxing.foundation.net.MimeType;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;

public abstract class HttpBody implements HttpEntity {

    public HttpBody() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
    }

    public static HttpBody newInstance(final MimeType mimeType, final byte[] bytes, final int offset, final int length) {
        return new HttpBody() {
            {
                if (Boolean.FALSE) {
                    try {
                        System.out.println(Hack.class);
                    } catch (Throwable e) {
                    }
                }
            }

            @Override
            public InputStream getContent() throws IOException {
                // Each call returns a new stream over the same array range, so the body can be
                // read more than once; nothing is held open, hence the empty close.
                return new ByteArrayInputStream(bytes, offset, length);
            }

            @Override
            public MimeType getContentType() {
                return mimeType;
            }

            @Override
            public long getContentLength() throws IOException {
                // Reports the given length rather than bytes.length: a 10-byte slice at offset 5
                // of a 100-byte array gives 10.
                return length;
            }

            @Override
            public void close() throws IOException {
            }

        };
    }

    public static HttpBody newInstance(String mimeType, byte[] bytes, int offset, int length) {
        return newInstance(MimeType.parse(mimeType), bytes, offset, length);
    }

    public static HttpBody newInstance(MimeType mimeType, byte[] bytes) {
        return newInstance(mimeType, bytes, 0, bytes.length);
    }

    public static HttpBody newInstance(String mimeType, byte[] bytes) {
        return newInstance(mimeType, bytes, 0, bytes.length);
    }

    public static HttpBody newInstance(MimeType mimeType, ByteBuffer byteBuffer) {
        // Sends the whole backing array from index 0 regardless of the buffer's position and
        // limit; array() throws for read-only or non-array-backed buffers.
        return newInstance(mimeType, byteBuffer.array());
    }

    public static HttpBody newInstance(String mimeType, ByteBuffer byteBuffer) {
        return newInstance(mimeType, byteBuffer.array());
    }

    public static HttpBody newInstance(MimeType mimeType, String content) {
        Charset charset = HttpDefaults.CHARSET;
        // When the type names no charset, the text is encoded with HttpDefaults.CHARSET and the
        // type is reparsed with charset=utf-8 appended, so text/plain becomes text/plain;
        // charset=utf-8. A null type stays null, and the text is encoded with the default charset.
        if (mimeType != null) {
            charset = mimeType.getCharset();
            if (charset == null) {
                charset = HttpDefaults.CHARSET;
                mimeType = MimeType.parse(mimeType + "; charset=utf-8");
            }
        }
        return newInstance(mimeType, content.getBytes(charset));
    }

    public static HttpBody newInstance(String mimeType, String content) {
        return newInstance(MimeType.parse(mimeType), content);
    }

    public static HttpBody newInstance(final MimeType mimeType, final File file) {
        return new HttpBody() {

            private FileInputStream in;

            {
                if (Boolean.FALSE) {
                    try {
                        System.out.println(Hack.class);
                    } catch (Throwable e) {
                    }
                }
            }

            @Override
            public MimeType getContentType() {
                return mimeType;
            }

            @Override
            public InputStream getContent() throws IOException {
                // Opens a new FileInputStream on each call and keeps only the latest in, which
                // close releases.
                return in = new FileInputStream(file);
            }

            @Override
            public long getContentLength() throws IOException {
                // Read from the file at call time; File.length returns 0 for a missing file.
                return file.length();
            }

            @Override
            public void close() throws IOException {
                if (in != null) {
                    in.close();
                    in = null;
                }
            }
        };
    }

    public static HttpBody newInstance(String mimeType, File file) {
        return newInstance(MimeType.parse(mimeType), file);
    }

    @Override
    public Charset getCharset() {
        MimeType mimeType = getContentType();
        // With no type the default charset is used; otherwise the type's getCharset gets the same
        // default as its fallback.
        return mimeType == null ? HttpDefaults.CHARSET : mimeType.getCharset(HttpDefaults.CHARSET);
    }

    @Override
    public long getContentLength() throws IOException {
        // -1 marks the length as unknown; both factory bodies override it.
        return -1;
    }

    @Override
    public String getTransferEncoding() {
        return null;
    }

    @Override
    public void writeTo(OutputStream out) throws IOException {
        InputStream in = getContent();
        Streams.copy(in, out);
        // Closes the input stream this method opened but leaves out open; the output stays the
        // caller's.
        Streams.closeQuietly(in);
    }

    public <T> T getContent(Deserializer<T> deserializer) throws IOException {
        // The opened stream goes straight to the deserializer and is not closed here; for file
        // bodies, calling close on this body releases it.
        return deserializer.deserialize(getContent());
    }


}
