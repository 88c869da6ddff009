package com.didi.sdk.logging.file.httpmime;

/**
 * Keeps the MIME type and the file name of a body; subclasses write the content.
 */
abstract class AbstractMultipartBody implements MultipartBody {

    private final MimeType mimeType;
    private final String filename;

    AbstractMultipartBody(MimeType mimeType, String filename) {
        this.mimeType = mimeType;
        this.filename = filename;
    }

    @Override
    public String getFilename() {
        return filename;
    }

    @Override
    public MimeType getMimeType() {
        return mimeType;
    }
}
