// Stand-in for the maker's foundation net library: an HTTP message body.
package com.didichuxing.foundation.net.http;

import com.didichuxing.foundation.net.MimeType;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;

public interface HttpEntity extends Closeable {

    InputStream getContent() throws IOException;

    MimeType getContentType();

    long getContentLength() throws IOException;

    Charset getCharset();

    String getTransferEncoding();

    void writeTo(OutputStream out) throws IOException;
}
