// Stand-in for the maker's foundation net library: a parsed content type ("type/subtype; charset=...").
package com.didichuxing.foundation.net;

import java.nio.charset.Charset;
import java.util.Locale;

public final class MimeType {

    private final String text;
    private final Charset charset;

    private MimeType(String text, Charset charset) {
        this.text = text;
        this.charset = charset;
    }

    public static MimeType parse(String text) {
        if (text == null) {
            return null;
        }
        Charset charset = null;
        for (String part : text.split(";")) {
            String p = part.trim();
            if (p.toLowerCase(Locale.US).startsWith("charset=")) {
                charset = Charset.forName(p.substring(8).replace("\"", "").trim());
            }
        }
        return new MimeType(text.trim(), charset);
    }

    public Charset getCharset() {
        return charset;
    }

    public Charset getCharset(Charset defaultCharset) {
        return charset != null ? charset : defaultCharset;
    }

    @Override
    public String toString() {
        return text;
    }
}
