/*
 * Builds one part of a multipart form: the constructor writes the Content-Disposition,
 * Content-Type and Content-Transfer-Encoding headers from the body, in that fixed order, and the
 * part then hands out those headers and the same body for writing.
 */
package com.didi.sdk.logging.file.httpmime;

import java.util.ArrayList;
import java.util.List;

/**
 * A named part of a multipart form with its Content-Disposition, Content-Type and
 * Content-Transfer-Encoding headers.
 */
class FormPart {

    private final List<FormHeader> headers = new ArrayList<FormHeader>();
    private final MultipartBody body;

    FormPart(String name, MultipartBody body) {
        this.body = body;
        StringBuilder disposition = new StringBuilder("form-data; name=\"").append(name).append("\"");
        // The filename parameter is added only when the body reports a file name, so a body
        // without one gets the bare name parameter.
        if (body.getFilename() != null) {
            disposition.append("; filename=\"").append(body.getFilename()).append("\"");
        }
        headers.add(new FormHeader("Content-Disposition", disposition.toString()));
        headers.add(new FormHeader("Content-Type", body.getMimeType().toString()));
        headers.add(new FormHeader("Content-Transfer-Encoding", body.getTransferEncoding()));
    }

    Iterable<FormHeader> getHeaders() {
        return headers;
    }

    MultipartBody getBody() {
        return body;
    }
}
