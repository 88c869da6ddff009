/*
 * Form part body streamed from a file on disk. The public constructor takes the filename from the
 * file itself and falls back to octet-stream when no type is given. getContentLength reads the
 * file's current size. writeTo copies the whole file, so the file must not change between
 * measuring and writing, or the declared length and the bytes sent will differ.
 */
package com.didi.sdk.logging.file.httpmime;

import com.didi.hotpatch.Hack;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

class FileMultipartBody extends AbstractMultipartBody {

    protected final File mFile;

    public FileMultipartBody(final File file, final MimeType mimeType) {
        // A null file gives a null filename instead of failing here.
        this(file, mimeType, (file == null) ? null : file.getName());
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    private FileMultipartBody(final File file, final MimeType mimeType, final String filename) {
        super(mimeType != null ? mimeType : MimeType.APPLICATION_OCTET_STREAM, filename);
        mFile = file;
    }

    @Override
    public long getContentLength() {
        return mFile.length();
    }

    @Override
    public String getTransferEncoding() {
        return MIME.CONTENT_TRANSFER_ENCODING_BINARY;
    }

    @Override
    public void writeTo(OutputStream out) throws IOException {
        byte[] tmp = new byte[4096];
        int l = 0;
        // The input stream is closed in finally even if a write fails; the output stream is
        // flushed but left open for the caller.
        InputStream in = new FileInputStream(mFile);
        try {
            while ((l = in.read(tmp)) != -1) {
                out.write(tmp, 0, l);
            }
            out.flush();
        } finally {
            in.close();
        }
    }

    public File getFile() {
        return this.mFile;
    }

}
