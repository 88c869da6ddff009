/*
 * Pairs a field name with a multipart body and builds the part headers once, at construction. They
 * are added in the order Content-Disposition, Content-Type, Content-Transfer-Encoding, and
 * MultipartForm writes them in that order ahead of the body.
 */
package com.didichuxing.afanty.catchlog.http.mime;

/**
 * HTML表单部分
 *
 */
class FormPart {

	/** 字段名 */
    private final String name;
    /** 字段相应HTTP请求头 */
    private final Headers headers;
    /** Multipart表单体 */
    private final MultipartBody body;

    /**
     * 构造HTML表单部分
     * @param name 字段名
     * @param body Multipart表单体
     */
    public FormPart(final String name, final MultipartBody body) {
        super();
        // The name must be assigned before the headers are built, because buildContentDisposition
        // reads it through getName.
        this.name = name;
        this.body = body;
        this.headers = new Headers();
        
        // content-disposition
        this.headers.add("Content-Disposition", buildContentDisposition(body));
        // content-type
        this.headers.add("Content-Type", body.getMimeType().toString());
        // content-transfer encoding
        this.headers.add("Content-Transfer-Encoding", body.getTransferEncoding());
    }

    private String getName() {
    	return this.name;
    }
    
    /**
     * 获取HTTP请求头
     * @return 封装字段的HTTP请求头
     */
    public Headers getHeaders() {
        return this.headers;
    }

    /**
     * 获取Multipart表单体
     * @return Multipart表单体
     */
    public MultipartBody getBody() {
        return this.body;
    }

    /**
     * For a field named file whose body filename is app.zip, this gives form-data; name="file";
     * filename="app.zip". A null filename drops the second attribute.
     */
    private String buildContentDisposition(final MultipartBody body) {
        final StringBuilder buffer = new StringBuilder();
        buffer.append("form-data; name=\"");
        buffer.append(getName());
        buffer.append("\"");
        final String filename = body.getFilename();
        if (filename != null) {
            buffer.append("; filename=\"");
            buffer.append(filename);
            buffer.append("\"");
        }
        return buffer.toString();
    }
}
