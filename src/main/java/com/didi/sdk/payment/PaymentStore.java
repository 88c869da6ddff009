/*
 * Process-wide singleton that holds one environment listener and a lazily created key-value map.
 */
package com.didi.sdk.payment;

import java.util.HashMap;

 /**
  * 存放环境监听和参数的单例
  */
@Deprecated
public class PaymentStore {
    private PaymentListener envListener;
    private PaymentStore() {

    }

    /**
     * The JVM initializes this holder, and with it the instance, once, on the first getInstance
     * call.
     */
    private static class InstanceHolder {
        static private PaymentStore instance = new PaymentStore();
    }

    static public PaymentStore getInstance() {
        return InstanceHolder.instance;
    }

    public void registerEnvListener(PaymentListener listener) {
        envListener = listener;
    }

    public PaymentListener getEnvListener() {
        return envListener;
    }

    private HashMap<String, Object> params;

    public void putParam(String key, Object value) {
        // The map exists only after the first put, and getParam returns null before then, the same
        // as for a missing key.
        if (params == null) {
            params = new HashMap<String, Object>();
        }
        params.put(key, value);
    }

    public Object getParam(String key) {
        return params != null ? params.get(key) : null;
    }
}
