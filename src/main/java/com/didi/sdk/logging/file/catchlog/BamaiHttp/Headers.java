/*
 * Collects HTTP header name/value pairs in a HashMap that the client copies onto a POST
 * connection. A later put with the same key replaces the earlier value.
 */
package com.didi.sdk.logging.file.catchlog.BamaiHttp;

import com.didi.hotpatch.Hack;

import java.util.HashMap;
import java.util.Map;

public class Headers {
    private Map<String, String> params = new HashMap<String, String>();

    public Headers() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    public String getRequestsParam(String key){
        return params.get(key);
    }

    /**
     * A null key or value is dropped silently, so the map never holds nulls.
     */
    public void put(String key, String value){
        if(key != null && value != null) {
            params.put(key, value);
        }
    }

    /**
     * Returns the live map rather than a copy, so changes to it change these headers.
     */
    public Map<String, String> getRequestParams(){
        return params;
    }
}
