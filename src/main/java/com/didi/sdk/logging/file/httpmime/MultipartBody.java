/*
 * Contract for one part's payload: the form reads its length, name, type and encoding, then
 * streams it.
 */
package com.didi.sdk.logging.file.httpmime;

import java.io.IOException;
import java.io.OutputStream;

public interface MultipartBody {

    String getTransferEncoding();

    String getFilename();

    MimeType getMimeType();

    long getContentLength();

    void writeTo(OutputStream os) throws IOException;
}
