/*
 * Holds one process-wide listener for RPC errors. dispatchError forwards each SFRpcException to
 * it, or drops the error when no listener is registered.
 */
package com.didi.soda.customer.util;

import com.didi.app.nova.foundation.net.SFRpcException;
import com.didi.hotpatch.Hack;
import com.didi.soda.customer.provider.log.Logger2;

/**
 * 错误处理接类
 */
public final class ErrorHandleUtil {
    private static final String TAG = "ErrorHandleUtil";

    private ErrorHandleUtil() {
        super();
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
    }

    /**
     * Static and unsynchronized, so it is shared by every caller in the process.
     */
    private static ErrorHandleListener errorHandleListener;

    public static void setErrorHandleListener(ErrorHandleListener listener) {
        // A second non-null listener is only logged and discarded. Passing null always clears the
        // slot, which is the only way to set a different listener later.
        if (listener != null && errorHandleListener != null) { // only set once
            Logger2.d(TAG, "ErrorHandleListener can only set once.");
        } else {
            errorHandleListener = listener;
        }
    }

    public static void dispatchError(SFRpcException e) {
        if (errorHandleListener != null) {
            errorHandleListener.onError(e);
        }
    }

    public interface ErrorHandleListener {
        /**
         * 处理错误
         */
        void onError(SFRpcException error);
    }
}
