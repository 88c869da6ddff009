// Stand-in for the native route-guidance engine's object table behind the SWIG layer (com.didi.hawiinav.swig):
// each Java object handed to the engine gets a pointer value, and the engine finds the object by it.
package com.didi.hawiinav.swig;

import java.util.HashMap;
import java.util.Map;

final class SwigObjects {

    private static final Map<Long, Object> objects = new HashMap<>();
    private static long next = 1;

    private SwigObjects() {
    }

    static synchronized long register(Object object) {
        long pointer = next++;
        objects.put(pointer, object);
        return pointer;
    }

    static synchronized Object get(long pointer) {
        return objects.get(pointer);
    }

    static synchronized void remove(long pointer) {
        objects.remove(pointer);
    }
}
