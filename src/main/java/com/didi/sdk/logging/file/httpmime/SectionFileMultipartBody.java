/*
 * Form part body that sends only the bytes from startPos up to, but not including, endPos of a
 * file. The declared length is endPos - startPos. writeTo seeks to startPos, copies 4096-byte
 * chunks and cuts the last chunk at endPos. This lets a large log file be uploaded in sections
 * sized elsewhere, for example by ConnectionClassManager.
 */
package com.didi.sdk.logging.file.httpmime;

import com.didi.hotpatch.Hack;
import com.didi.sdk.logging.file.BamaiLog;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;

public class SectionFileMultipartBody extends FileMultipartBody {

    private long startPos;
    private long endPos;

    public SectionFileMultipartBody(File mFile, MimeType mimeType, long startPos, long endPos) {
        super(mFile, mimeType);
        // The range is checked after the super call, so the file and type are already stored when
        // a bad range throws.
        if (startPos < 0 || endPos < 0 || startPos >= endPos) {
            throw new IllegalArgumentException("startPos must less than endPos");
        }
        this.startPos = startPos;
        this.endPos = endPos;
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    @Override
    public long getContentLength() {
        return (endPos - startPos);
    }

    @Override
    public void writeTo(OutputStream out) throws IOException {
        long wrotePos = startPos;

        byte[] tmp = new byte[4096];
        int l = 0;
        RandomAccessFile randomAccessFile = new RandomAccessFile(mFile, "r");
        randomAccessFile.seek(startPos);
        BamaiLog.d("start writing SectionFileMultipartBody");
        try {
            while ((l = randomAccessFile.read(tmp)) != -1) {
                // Example: range 0 to 5000. The first 4096-byte read is written whole (4096 <
                // 5000). The next read fails that test and writes only 5000 - 4096 = 904 bytes. If
                // the file ends before endPos, the loop stops at -1 and fewer bytes than
                // getContentLength are written.
                if(l+wrotePos < endPos){
                    out.write(tmp, 0, l);
                    wrotePos += l;
                } else {
                    out.write(tmp, 0, (int) (endPos - wrotePos));
                    wrotePos = endPos;
                    break;
                }
            }
            out.flush();
        } catch (Exception e) {
            BamaiLog.d("write SectionFileMultipartBody exception = " + e.toString());
        } finally {
            BamaiLog.d("writing SectionFileMultipartBody finally, wrotePos = " + wrotePos + " endPos = " + endPos);
            randomAccessFile.close();
        }

        BamaiLog.d("write SectionFileMultipartBody finish");
    }
}
