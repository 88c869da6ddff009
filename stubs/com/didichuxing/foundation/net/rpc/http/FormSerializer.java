// Stand-in for the maker's foundation HTTP RPC library: writes a Map of parameters as an
// application/x-www-form-urlencoded body (UTF-8).
package com.didichuxing.foundation.net.rpc.http;

import com.didichuxing.foundation.io.Serializer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public class FormSerializer implements Serializer<Object> {

    @Override
    public InputStream serialize(Object object) throws IOException {
        return new ByteArrayInputStream(encode((Map<?, ?>) object).getBytes(StandardCharsets.UTF_8));
    }

    /** key=value pairs joined by '&'; null values are left out. */
    public String encode(Map<?, ?> params) throws IOException {
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<?, ?> entry : params.entrySet()) {
            if (entry.getValue() == null) {
                continue;
            }
            if (builder.length() > 0) {
                builder.append('&');
            }
            builder.append(URLEncoder.encode(String.valueOf(entry.getKey()), "UTF-8")).append('=')
                    .append(URLEncoder.encode(toText(entry.getValue()), "UTF-8"));
        }
        return builder.toString();
    }

    protected String toText(Object value) {
        return String.valueOf(value);
    }
}
