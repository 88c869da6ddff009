// Stand-in for the maker's foundation I/O library: a deserializer that knows the type it builds.
package com.didichuxing.foundation.io;

import com.didichuxing.foundation.util.GenericType;

import java.lang.reflect.Type;

public abstract class AbstractDeserializer<T> extends GenericType<T> implements Deserializer<T> {

    protected AbstractDeserializer() {
    }

    protected AbstractDeserializer(Type type) {
        super(type);
    }
}
