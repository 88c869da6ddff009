// Stand-in for the native route-guidance engine's SWIG route tag struct (com.didi.hawiinav.swig): a key and value the route server tagged a route with.
package com.didi.hawiinav.swig;

public class RGRouteTag_t {

    String key;
    String value;

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
