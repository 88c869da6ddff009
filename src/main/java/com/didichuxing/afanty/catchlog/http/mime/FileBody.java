/*
 * Multipart body that streams a file's contents in 1024-byte chunks. It names the part after the
 * file and uses application/octet-stream when no MIME type is given.
 */
package com.didichuxing.afanty.catchlog.http.mime;

import com.didi.sdk.logging.file.httpmime.MimeType;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 基于文件的表单体实现
 */
class FileBody extends AbstractBody {

    private final File file;

    public FileBody(final File file, final MimeType mimeType) {
        // A null file gives a null filename, so FormPart leaves out the filename attribute.
        this(file, mimeType, file == null ? null : file.getName());
    }
    
    private FileBody(final File file, final MimeType mimeType, final String filename) {
        super(mimeType == null ? MimeType.APPLICATION_OCTET_STREAM : mimeType, filename);
        this.file = file;
    }

    @Override
    public String getTransferEncoding() {
        return "binary";
    }
    
    @Override
    public void writeTo(final OutputStream out) throws IOException {
        final byte[] tmp = new byte[1024];
        // The file is opened again on each writeTo call and closed in finally even when writing
        // fails, so the body can be written more than once.
        final InputStream in = new FileInputStream(this.file);
        try {
            int l;
            while ((l = in.read(tmp)) != -1) {
                out.write(tmp, 0, l);
            }
            out.flush();
        } finally {
            in.close();
        }
    }

    public File getFile(){
        return this.file;
    }
}
