package com.didi.onehybrid.jsbridge;

/**
 * Stand-in for the hybrid engine's JS callback: hands a result back to the page's callback.
 */
public interface CallbackFunction {

    void onCallBack(Object... args);
}
