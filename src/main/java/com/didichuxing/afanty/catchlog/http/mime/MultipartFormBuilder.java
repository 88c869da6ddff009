package com.didichuxing.afanty.catchlog.http.mime;

import com.didi.sdk.logging.file.httpmime.MimeType;

import java.io.File;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

/**
 * 传统表单构造
 */
public class MultipartFormBuilder {
    /**
     * Boundary and charset stay null until set. build generates a missing boundary but passes a
     * null charset on unchanged.
     */
    private String boundary;
    private Charset charset;
    private final List<FormPart> parts;

    /**
     * Default constructor
     */
    public MultipartFormBuilder() {
        super();
        this.parts = new ArrayList<FormPart>();
    }

    /**
     * @return 字符集
     */
    public Charset getCharset() {
        return this.charset;
    }
    
    /**
     * @param charset 字符集
     * @return  this builder object
     */
    public MultipartFormBuilder setCharset(final Charset charset) {
        this.charset = charset;
        return this;
    }

    /**
     * @return 表单的边界字符串
     */
    public String getBoundary() {
        return this.boundary;
    }

    /**
     * Sets the form's boundary string.
     * <p>
     * This can be used for repeatable generation of the form.
     *
     * @param boundary the form's boundary String
     * @return  this builder object
     */
    public MultipartFormBuilder setBoundary(final String boundary) {
        this.boundary = boundary;
        return this;
    }

    private MultipartFormBuilder addPart(final FormPart part) {
        this.parts.add(part);
        return this;
    }

    private MultipartFormBuilder addNamedPart(final String name, final MultipartBody part) {
        addPart(new FormPart(name, part));
        return this;
    }
    
    /**
     * 将一个File视为一个表单字段并添加至表单
     * @param name 表单字段名
     * @param file 需添加的文件
     * @return  this builder object
     */
    public MultipartFormBuilder addBody(final String name, final File file) {
        // If the guessed type is null, FileBody falls back to application/octet-stream.
        final FileBody filePart = new FileBody(file, MimeType.guess(file));
        return addNamedPart(name, filePart);
    }

    /**
     * 将文本值视为表单字段并添加至表单
     * @param name 表单字段名
     * @param value 字段的文本值。值将通过String.valueOf(Object)获得。
     * @return  this builder object
     */
    public MultipartFormBuilder addBody(final String name, final Object value) {
        // The value is turned into text with String.valueOf, so a null value is sent as the text
        // "null".
        return addTextPart(name, value, MimeType.TEXT_PLAIN);
    }

    private MultipartFormBuilder addTextPart(final String name, final Object value, MimeType type) {
        final StringBody body = new StringBody(String.valueOf(value), type);
        return addNamedPart(name, body);
    }
    
    /**
     * 构造表单
     * @return 表单
     */
    public MultipartForm build() {
        final String actualBoundary = (this.boundary != null) ? this.boundary : MultipartForm.generateBoundary();
        // The builder's own list is passed, not a copy, so parts added after build also appear in
        // the built form.
        return new MultipartForm(this.charset, actualBoundary, parts);
    }

}
