/*
 * Shared constants for the form code: transfer-encoding names the bodies report, and the charsets;
 * the builder uses ASCII when none is set.
 */
package com.didi.sdk.logging.file.httpmime;

import com.didi.hotpatch.Hack;

import java.nio.charset.Charset;

public interface MIME {

    String CONTENT_TRANSFER_ENCODING_8BIT = "8bit";
    String CONTENT_TRANSFER_ENCODING_BINARY = "binary";

    Charset CHARSET_ASCII = Charset.forName("US-ASCII");
    Charset CHARSET_UTF_8 = Charset.forName("UTF-8");
    boolean begin$ = begin$();

    static boolean begin$() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
        return true;
    }
}
