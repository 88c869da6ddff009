/*
 * Base for Serializer implementations that keep their target Type in GenericType, either given
 * explicitly or left to GenericType's no-argument constructor.
 */
package com.didichuxing.foundation.io;

import com.didi.hotpatch.Hack;
import com.didichuxing.foundation.util.GenericType;

import java.lang.reflect.Type;

public abstract class AbstractSerializer<T> extends GenericType<T> implements Serializer<T> {

    protected AbstractSerializer() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
    }

    protected AbstractSerializer(Type type) {
        super(type);
    }
}
