// Stand-in for the maker's foundation net library: HTTP defaults.
package com.didichuxing.foundation.net.http;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public final class HttpDefaults {

    public static final Charset CHARSET = StandardCharsets.UTF_8;

    private HttpDefaults() {
    }
}
