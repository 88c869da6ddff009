/*
 * Multipart body that writes a fixed byte array unchanged and declares binary transfer encoding.
 * The array is kept by reference, so later changes to it show in the output.
 */
package com.didichuxing.afanty.catchlog.http.mime;

import com.didi.sdk.logging.file.httpmime.MimeType;

import java.io.IOException;
import java.io.OutputStream;

class BytesBody extends AbstractBody {

    private final byte[] bytes;

    public BytesBody(final byte[] bytes, final MimeType mimeType, final String filename) {
        super(mimeType, filename);
        this.bytes = bytes;
    }

    @Override
    public String getTransferEncoding() {
        return "binary";
    }

    @Override
    public void writeTo(final OutputStream out) throws IOException {
        out.write(this.bytes);
    }
}
