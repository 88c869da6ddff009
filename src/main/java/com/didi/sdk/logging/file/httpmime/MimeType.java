package com.didi.sdk.logging.file.httpmime;

import java.io.File;
import java.net.URLConnection;
import java.nio.charset.Charset;

/**
 * A MIME type with an optional charset, as written in a part's Content-Type header.
 */
public final class MimeType {

    public static final MimeType APPLICATION_OCTET_STREAM = new MimeType("application/octet-stream", null);

    public static final MimeType TEXT_PLAIN = new MimeType("text/plain", MIME.CHARSET_UTF_8);

    private final String type;
    private final Charset charset;

    private MimeType(String type, Charset charset) {
        this.type = type;
        this.charset = charset;
    }

    /**
     * The type the file name's extension stands for, application/octet-stream when unknown.
     */
    public static MimeType guess(File file) {
        String type = file == null ? null : URLConnection.guessContentTypeFromName(file.getName());
        return type == null ? APPLICATION_OCTET_STREAM : new MimeType(type, null);
    }

    public Charset getCharset() {
        return charset;
    }

    @Override
    public String toString() {
        return charset == null ? type : type + "; charset=" + charset.name();
    }
}
