/*
 * Form part body held entirely in memory. Its length is the array length, and writeTo sends the
 * whole array in a single write. The array is kept by reference, so later changes to it appear in
 * the output.
 */
package com.didi.sdk.logging.file.httpmime;

import com.didi.hotpatch.Hack;

import java.io.IOException;
import java.io.OutputStream;

class ByteArrayMultipartBody extends AbstractMultipartBody {

    private final byte[] bytes;

    public ByteArrayMultipartBody(byte[] bytes, MimeType mimeType, String filename) {
        super(mimeType, filename);
        this.bytes = bytes;
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    @Override
    public long getContentLength() {
        return (long) bytes.length;
    }

    @Override
    public String getTransferEncoding() {
        return MIME.CONTENT_TRANSFER_ENCODING_BINARY;
    }

    @Override
    public void writeTo(OutputStream out) throws IOException {
        out.write(bytes);
    }

}
