// Stand-in for the maker's foundation I/O library: reads the whole stream as UTF-8 text.
package com.didichuxing.foundation.io;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class StringDeserializer extends AbstractDeserializer<String> {

    public StringDeserializer() {
        super(String.class);
    }

    @Override
    public String deserialize(InputStream in) throws IOException {
        return new String(Streams.readFullyNoClose(in), StandardCharsets.UTF_8);
    }
}
