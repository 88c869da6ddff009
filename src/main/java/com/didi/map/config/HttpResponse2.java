package com.didi.map.config;

/**
 * A map-SDK HTTP answer: the body and the charset its content type named.
 */
public class HttpResponse2 {
    public byte[] data;
    public String charset = "utf-8";
}
