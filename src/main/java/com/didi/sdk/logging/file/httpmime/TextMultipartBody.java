package com.didi.sdk.logging.file.httpmime;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;

/**
 * A text field, encoded in its MIME type's charset (ASCII when it has none), without a file name.
 */
class TextMultipartBody extends AbstractMultipartBody {

    private final byte[] bytes;

    TextMultipartBody(String text, MimeType mimeType) {
        super(mimeType, null);
        Charset charset = mimeType.getCharset();
        bytes = text.getBytes(charset != null ? charset : MIME.CHARSET_ASCII);
    }

    @Override
    public String getTransferEncoding() {
        return MIME.CONTENT_TRANSFER_ENCODING_8BIT;
    }

    @Override
    public long getContentLength() {
        return bytes.length;
    }

    @Override
    public void writeTo(OutputStream out) throws IOException {
        out.write(bytes);
    }
}
