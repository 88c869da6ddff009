/*
 * Fluent builder that collects named parts and produces a MultipartForm. The addBody overloads
 * wrap a whole file, a byte range of a file, or any value turned into plain text, and each becomes
 * a FormPart in call order. build fills in ASCII and a freshly generated boundary when none were
 * set. It passes the builder's own part list to the form without copying it, so parts added after
 * build also appear in that form.
 */
package com.didi.sdk.logging.file.httpmime;

import com.didi.hotpatch.Hack;

import java.io.File;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

public class MultipartFormBuilder {

    /**
     * The built form is written and measured in this charset; with none set, it is ASCII.
     */
    private Charset charset;
    private String boundary;
    private final List<FormPart> parts = new ArrayList<FormPart>();

    public MultipartFormBuilder() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    public Charset getCharset() {
        return charset;
    }

    public MultipartFormBuilder setCharset(Charset charset) {
        this.charset = charset;
        return this;
    }

    public String getBoundary() {
        return boundary;
    }

    public MultipartFormBuilder setBoundary(String boundary) {
        this.boundary = boundary;
        return this;
    }

    private MultipartFormBuilder appendPart(final FormPart part) {
        this.parts.add(part);
        return this;
    }

    private MultipartFormBuilder addPart(final String name, final MultipartBody body) {
        final FormPart formPart = new FormPart(name, body);
        return appendPart(formPart);
    }

    public MultipartFormBuilder addBody(final String name, final File file) {
        return addPart(name, new FileMultipartBody(file, MimeType.guess(file)));
    }

    /**
     * The range is half-open, startPos inclusive and endPos exclusive. The section body rejects
     * negative or empty ranges with IllegalArgumentException.
     */
    public MultipartFormBuilder addBody(final String name, final File file, long startPos, long endPos) {
        return addPart(name, new SectionFileMultipartBody(file, MimeType.guess(file), startPos, endPos));
    }

    /**
     * The value goes through String.valueOf, so null becomes the text "null".
     */
    public MultipartFormBuilder addBody(final String name, final Object value) {
        return addTextPart(name, value, MimeType.TEXT_PLAIN);
    }

    private MultipartFormBuilder addTextPart(String name, Object value, MimeType mimeType) {
        return addPart(name, new TextMultipartBody(String.valueOf(value), mimeType));
    }

    public MultipartForm build() {
        // A generated boundary is not stored, so each build without setBoundary gets a different
        // one.
        final String b = (this.boundary != null) ? this.boundary : MultipartForm.generateBoundary();
        return new MultipartForm(this.charset != null ? this.charset : MIME.CHARSET_ASCII, b, this.parts);
    }
}
