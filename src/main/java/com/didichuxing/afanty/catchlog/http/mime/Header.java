/*
 * Immutable name-value pair for one part header. toString gives the exact line that MultipartForm
 * writes, such as Content-Type: text/plain, without the trailing CRLF.
 */
package com.didichuxing.afanty.catchlog.http.mime;

/**
 * HTML表单请求头
 */
class Header {

    /** 头部名称 */
    private final String name;
    /** 头部值 */
    private final String value;

    /**
     * 构造请求头对象
     * @param name 名称
     * @param value 值
     */
    public Header(final String name, final String value) {
        super();
        this.name = name;
        this.value = value;
    }

    public String getName() {
    	return this.name;
    }
    
    @Override
    public String toString() {
        final StringBuilder buffer = new StringBuilder();
        buffer.append(this.name).append(": ").append(this.value);
        return buffer.toString();
    }
}
