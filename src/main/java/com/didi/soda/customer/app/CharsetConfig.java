/*
 * Names the UTF-8 and GBK charsets as strings and resolves UTF-8 into a Charset object once, when
 * the class is initialized. UTF-8 is a standard charset that every Java platform must support.
 */
package com.didi.soda.customer.app;

import com.didi.hotpatch.Hack;

import java.nio.charset.Charset;

/**
 * 编码设置
 *
 */
public class CharsetConfig {

    /**
     * UTF-8
     */
    public static final String utf8CharsetName = "UTF-8";

    /**
     * GBK
     */
    public static final String gbkCharsetName = "GBK";

    /**
     * UTF-8字符集
     */
    public static final Charset utf8Charset = Charset.forName(utf8CharsetName);

    public CharsetConfig() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
    }
}
