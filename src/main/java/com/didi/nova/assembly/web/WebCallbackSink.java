package com.didi.nova.assembly.web;

import com.didi.onehybrid.jsbridge.CallbackFunction;

/**
 * Keeps a page's JS callbacks by key until the answer for that key arrives.
 */
public interface WebCallbackSink {

    void register(String key, CallbackFunction callback);

    void invokeCallback(String key, Object... args);
}
