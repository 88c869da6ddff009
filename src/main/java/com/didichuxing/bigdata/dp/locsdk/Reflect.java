package com.didichuxing.bigdata.dp.locsdk;

final class Reflect {
    private Reflect() {
    }

    /** Calls the public no-argument method of that name on the object. */
    static Object invokeMethod(Object target, String name) throws Exception {
        return target.getClass().getMethod(name).invoke(target);
    }
}
