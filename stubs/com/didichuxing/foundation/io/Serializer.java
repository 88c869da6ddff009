// Stand-in for the maker's foundation I/O library: writes an object as a stream.
package com.didichuxing.foundation.io;

import java.io.IOException;
import java.io.InputStream;

public interface Serializer<T> {
    InputStream serialize(T object) throws IOException;
}
