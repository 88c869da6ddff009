/*
 * Singleton map from string keys to one-shot CallbackFunction objects. register stores a callback
 * only when the key has none, and invokeCallback runs the stored callback once and then removes
 * it, so each key can be reused only after its callback fired.
 */
package com.didi.nova.assembly.web;

import android.support.annotation.RestrictTo;

import com.didi.app.nova.foundation.logger.LoggerService;
import com.didi.hotpatch.Hack;
import com.didi.onehybrid.jsbridge.CallbackFunction;
import com.didi.sdk.logging.Logger;

import java.util.HashMap;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class WebCallbackRegistry implements WebCallbackSink {

    /**
     * The holder class is initialised on the first getInstance call, so the registry is created
     * lazily and exactly once by the class loading rules.
     */
    private static final class InstanceHolder {
        private static WebCallbackRegistry instance = new WebCallbackRegistry();

        private InstanceHolder() {
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {
                }
            }
        }
    }

    public static WebCallbackRegistry getInstance() {
        return InstanceHolder.instance;
    }


    private Logger logger = LoggerService.getLogger("WebPage");

    private HashMap<String, CallbackFunction> callbacks;


    private WebCallbackRegistry() {
        if (callbacks == null) {
            callbacks = new HashMap<>();
        }
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
    }

    @Override
    public void register(String key, CallbackFunction callback) {
        // First registration wins: while a key is still pending, another register call for it is
        // ignored and the earlier callback stays.
        if (callbacks.get(key) == null) {
            callbacks.put(key, callback);
        }
    }

    @Override
    public void invokeCallback(String key, Object... args) {
        // An unknown or already used key only logs; the entry is removed after onCallBack returns,
        // so if onCallBack throws, the entry stays registered.
        CallbackFunction callbackFunction = callbacks.get(key);
        if (callbackFunction == null) {
            logger.info("callbackFusion is null");
        } else {
            callbackFunction.onCallBack(args);
            callbacks.remove(key);
        }
    }

}
