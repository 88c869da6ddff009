// Stand-in for the maker's foundation library: carries a Type, given or read from the subclass's type argument.
package com.didichuxing.foundation.util;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class GenericType<T> {

    private final Type type;

    protected GenericType() {
        Type superType = getClass().getGenericSuperclass();
        type = superType instanceof ParameterizedType
                ? ((ParameterizedType) superType).getActualTypeArguments()[0] : Object.class;
    }

    protected GenericType(Type type) {
        this.type = type;
    }

    public Type getType() {
        return type;
    }
}
