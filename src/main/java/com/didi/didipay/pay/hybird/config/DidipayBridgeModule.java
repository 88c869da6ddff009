/*
 * Routes bridge calls by function name. callHandler first looks in the functions registered
 * through addFunction, runs the match and reports its result. Otherwise it falls back to a
 * reflective method looked up in the namespace exported under DidipayJSBridgeAdapter.EXPORT_NAME.
 * Each Function receives the caller's callback before execute runs, so it can keep that callback
 * and answer later.
 */
package com.didi.didipay.pay.hybird.config;

import com.didi.didipay.pay.hybird.DidipayHybirdContainer;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * JS Bridge 映射模块的抽象
 */
public class DidipayBridgeModule {

    private DidipayJSBridgeAdapter jsAdapter;

    private DidipayHybirdContainer container;

    /**
     * Keyed by function name; registering the same name again replaces the earlier Function.
     */
    private Map<String, Function> functions = new HashMap<>();


    public DidipayBridgeModule(DidipayHybirdContainer container) {
        this.container = container;
        this.jsAdapter = container.getJSAdapter();
    }


    /**
     * 模块功能的具体实现
     */
    public static abstract class Function {

        private DidipayCallbackFunction jsCallback;


        public Function() {

        }

        public void setJsCallback(DidipayCallbackFunction jsCallback) {
            this.jsCallback = jsCallback;
        }

        public DidipayCallbackFunction getJsCallback() {
            return jsCallback;
        }


        /**
         * 外部JS调用 Native 对应实现功能的具体调用。
         * @param param 调用所携带参数
         * @return 调用的结果，JsonObject形式
         */
        public abstract JSONObject execute(JSONObject param);

    }


    public void addFunction(String functionName, Function function) {
        functions.put(functionName, function);
    }


    /**
     * 保留兼容老的调用逻辑
     */
    @DidipayJSInterface("callHandler")
    public Object callHandler(String functionName, JSONObject param, DidipayCallbackFunction cb) {
        Function func = functions.get(functionName);
        if (func != null) {
            func.setJsCallback(cb);
            JSONObject result = func.execute(param);
            if (result != null) {
                // A non-null result goes to the callback at once and is also returned, so cb must
                // be non-null on this path. A Function that returns null can answer only later,
                // through getJsCallback.
                cb.onCallBack(result);
            }
            return result;
        }

        //做一个兼容,老的js bridge的方法均注册在 didipay_DidiBridgeAdapter 中
        Method method = findTargetMethod(functionName);
        if (method != null) {
            try {
                // The found method is invoked on this module with (param, cb). Access and
                // invocation failures are printed, and the call then ends with null.
                return method.invoke(this, param, cb);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 在 didipay_DidiBridgeAdapter 模块中查找目标方法
     */
    private Method findTargetMethod(String methodName){
        // Assumes the legacy namespace was registered with DidipayJSBridgeAdapter.export
        // beforehand, since the lookup result is used without a null check.
        final DidipayExportNamespace exportNamespace = jsAdapter.getExportModule(DidipayJSBridgeAdapter.EXPORT_NAME);
        return exportNamespace.getTargetMethod(methodName);
    }

}
