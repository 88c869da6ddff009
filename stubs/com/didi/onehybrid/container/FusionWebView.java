/*
 * Lets a page call Java module methods. The Bridge object added under the Fusion name parses the
 * argument JSON, then posts the call to the view's thread, because Android runs
 * JavascriptInterface methods on a background thread. There, invokeModule finds the exported
 * class, matches a @JsInterface name and calls that method on a per-view module instance, made
 * once with getContainer(). getContainer falls back to the nearest HybridableContainer, or else
 * the first Activity, in the context chain. Argument text that is not valid JSON makes invoke
 * return false, while a failing module method surfaces as IllegalStateException on the UI thread.
 */
package com.didi.onehybrid.container;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.didi.onehybrid.BaseHybridModule;
import com.didi.onehybrid.jsbridge.CallbackFunction;
import com.didi.onehybrid.jsbridge.JsInterface;
import com.didi.onehybrid.jsbridge.WebViewJavascriptBridge;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the hybrid engine's web view on Android's WebView. The page calls
 * window.Fusion.invoke(module, method, argsJson, callbackId); the exported module's
 * &#64;JsInterface method runs with (JSONObject args, CallbackFunction) and its callback answers
 * through window.FusionCallback(callbackId, [results]).
 */
public class FusionWebView extends WebView {

    public static final String JS_NAME = "Fusion";

    private final Map<Class, BaseHybridModule> modules = new HashMap<>();

    private HybridableContainer container;

    public FusionWebView(Context context) {
        super(context);
        init();
    }

    public FusionWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void init() {
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        addJavascriptInterface(new Bridge(), JS_NAME);
    }

    public void setContainer(HybridableContainer container) {
        this.container = container;
    }

    public HybridableContainer getContainer() {
        if (container == null) {
            Context context = getContext();
            while (context instanceof ContextWrapper && !(context instanceof HybridableContainer)) {
                if (context instanceof Activity) {
                    break;
                }
                context = ((ContextWrapper) context).getBaseContext();
            }
            if (context instanceof HybridableContainer) {
                container = (HybridableContainer) context;
            } else {
                final Activity activity = context instanceof Activity ? (Activity) context : null;
                container = new HybridableContainer() {
                    @Override
                    public Activity getActivity() {
                        return activity;
                    }

                    @Override
                    public FusionWebView getWebView() {
                        return FusionWebView.this;
                    }
                };
            }
        }
        return container;
    }

    /**
     * The instance of an exported module bound to this view's container, made on first use.
     */
    public synchronized Object getExportModuleInstance(Class moduleClass) {
        BaseHybridModule module = modules.get(moduleClass);
        if (module == null) {
            try {
                module = (BaseHybridModule) moduleClass.getConstructor(HybridableContainer.class).newInstance(getContainer());
            } catch (Exception e) {
                throw new IllegalStateException("Cannot create module " + moduleClass.getName(), e);
            }
            modules.put(moduleClass, module);
        }
        return module;
    }

    /**
     * Runs the named method of the module exported under moduleName; false when there is none.
     */
    public boolean invokeModule(String moduleName, String methodName, JSONObject args, CallbackFunction callback) {
        Class moduleClass = WebViewJavascriptBridge.getExportModules().get(moduleName);
        if (moduleClass == null) {
            return false;
        }
        for (Method method : moduleClass.getMethods()) {
            JsInterface names = method.getAnnotation(JsInterface.class);
            if (names == null) {
                continue;
            }
            for (String name : names.value()) {
                if (name.equals(methodName)) {
                    try {
                        method.invoke(getExportModuleInstance(moduleClass), args, callback);
                    } catch (Exception e) {
                        throw new IllegalStateException("JS call " + moduleName + "." + methodName + " failed", e);
                    }
                    return true;
                }
            }
        }
        return false;
    }

    private class Bridge {

        @JavascriptInterface
        public boolean invoke(final String moduleName, final String methodName, final String argsJson, final String callbackId) {
            final JSONObject args;
            try {
                args = argsJson == null || argsJson.isEmpty() ? new JSONObject() : new JSONObject(argsJson);
            } catch (Exception e) {
                return false;
            }
            post(new Runnable() {
                @Override
                public void run() {
                    invokeModule(moduleName, methodName, args, new CallbackFunction() {
                        @Override
                        public void onCallBack(Object... results) {
                            JSONArray array = new JSONArray();
                            for (Object result : results) {
                                array.put(result);
                            }
                            evaluateJavascript("window.FusionCallback && window.FusionCallback("
                                    + JSONObject.quote(callbackId) + "," + array + ")", null);
                        }
                    });
                }
            });
            return true;
        }
    }
}
