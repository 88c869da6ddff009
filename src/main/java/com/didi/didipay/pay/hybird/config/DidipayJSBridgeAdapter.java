/*
 * Connects prompt-based calls from the page to Java methods registered by namespace.
 * handleInvokeFromAncientJS parses the JSON call, normalises the argument list and dispatches
 * through invokeNativeMethod into the legacy namespace. It then wraps the outcome as a {code,
 * result} JSON string. Before the reflective call, each DidipayCallbackFunction parameter has its
 * numeric argument replaced with a DidipayAncientCallbackToJS that writes back to this adapter's
 * web view. The namespace table is static, so registrations made through export are visible to
 * every adapter instance and must happen before calls arrive.
 */
package com.didi.didipay.pay.hybird.config;

import android.text.TextUtils;

import com.didi.didipay.pay.hybird.DidipayWebView;
import com.didi.didipay.pay.util.DidipayLog;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSBridge 的中介代理类，主要进行方法与模块的各种转化功能适配
 */
public class DidipayJSBridgeAdapter {

    private DidipayWebView webView;

    public DidipayJSBridgeAdapter(DidipayWebView webView) {
        this.webView = webView;
    }


    // 老的Bridge方法所注册的模块名
    public static final String EXPORT_NAME = "didipay_DidiBridgeAdapter";

    /**
     * Maps each namespace name to its exported class and methods; a later export under the same
     * name replaces the earlier entry.
     */
    public static final Map<String, DidipayExportNamespace> namespaceMap = new HashMap<>();


    /**
     * 注册命名空间，其中的所有方法使用invoke方式进行转换调用
     */
    public static void export(String nameSpace, Class classz) {
        namespaceMap.put(nameSpace, new DidipayExportNamespace(nameSpace, classz));
    }


    /**
     * 只针对老的DIDIBridge做处理。
     * @param invoke_json 调用数据
     * @return 调用结果的JSON字符串
     */
    public String handleInvokeFromAncientJS(String invoke_json){

        String callback_result;

        // Null or empty input never reaches parsing and yields code 500.
        if (TextUtils.isEmpty(invoke_json)) {
            callback_result =  buildResultJson(500, "call data empty");
        } else {
        //解析json
            try {
                JSONObject invoke_obj = new JSONObject(invoke_json);
                String invoke_method = invoke_obj.getString("method");
                JSONArray invoke_types = invoke_obj.getJSONArray("types");
                JSONArray invoke_args = invoke_obj.getJSONArray("args");

                // Pads short calls to three arguments: value, object and callback id. Types
                // ["string"] become ["string","object","function"], with the args extended by {}
                // and 0, while two types gain only the 0 callback id.
                if(invoke_types.length() == 1){
                    invoke_types.put("object");
                    invoke_args.put(new JSONObject());
                }

                if(invoke_types.length() == 2){
                    invoke_types.put("function");
                    invoke_args.put(0);
                }

                if (invoke_types.length() >= 2 ) {
                    String second_type = invoke_types.optString(1);
                    // A second argument sent as a string is parsed into a JSONObject, and an empty
                    // string becomes {}. Text that is not JSON throws and produces code 500 below.
                    if (second_type.equals("string")) {
                        String second_arg = invoke_args.getString(1);
                        invoke_args.put(1, TextUtils.isEmpty(second_arg) ? new JSONObject() : new JSONObject(second_arg));
                    }
                }


                // A missing namespace, a missing method or a failed invocation returns null
                // instead of throwing, so those cases still report code 200 with a null result.
                Object result_obj = invokeNativeMethod(EXPORT_NAME, invoke_method, invoke_args);
                callback_result = buildResultJson(200, result_obj);

            }catch (JSONException e) {
                // Uses the cause's message when there is one, otherwise the exception's own.
                if (e.getCause() != null) {
                    callback_result = buildResultJson(500, "method execute error:" + e.getCause().getMessage());
                } else {
                    callback_result = buildResultJson(500, "method execute error:" + e.getMessage());
                }
            }
        }
        return callback_result;

    }


    /**
     * JS命令调用的返回拼接
     */
    private String buildResultJson(int returnCode, Object returnedResult) {
        String result_str;
        // Numbers are written bare and null as the literal null. Strings, JSONObjects and any
        // other value are quoted, so a JSONObject reaches the page as a string holding its JSON
        // text. For example, 200 and "ok" give {"code": 200, "result": "ok"}.
        if (returnedResult == null) {
            result_str = "null";
        } else if (returnedResult instanceof Number) {
            result_str = String.valueOf(returnedResult);
        } else if (returnedResult instanceof String){
            result_str = JSONObject.quote((String) returnedResult);
        } else if (returnedResult instanceof JSONObject) {
            result_str = JSONObject.quote(returnedResult.toString());
        } else {
            result_str = JSONObject.quote(returnedResult.toString());
        }

        return String.format("{\"code\": %d, \"result\": %s}", returnCode, result_str);
    }


    /**
     * 准备调用老的Bridge方法
     */
    public void handleInvokeOfPreviousJS(JSONObject message){
        if (message == null) {
            return;
        }

        String cmd = message.optString("cmd");
        JSONObject params = message.optJSONObject("params");
        if (params != null && "{}".equals(params.toString())) {
            params = null;
        }
        message.optString("id");
        String callback = message.optString("callback", "didi.bridge._callback");

        JSONArray paramTypes = new JSONArray();

        paramTypes.put(cmd).put(params).put(callback);
    }


    /**
     * @param space_name 模块名
     * @param method_name 方法名
     * @param invoke_args 参数类型和具体数据
     * @return 方法执行回调后返回值
     */
    public Object invokeNativeMethod(String space_name, String method_name, JSONArray invoke_args) {
        // Status 403 marks an unknown namespace and 400 an unknown method; both cases are only
        // logged.
        DidipayExportNamespace namespace = namespaceMap.get(space_name);
        if (namespace != null) {
            Class classz = namespace.getExportClass();
            Method method = namespace.getTargetMethod(method_name);
            if (method != null) {
                return invokeExportMethod(classz,  method, invoke_args);
            } else {
                DidipayLog.e("invokeNativeMethod err 400 ");
                return null;
            }
        } else {
            DidipayLog.e("invokeNativeMethod err 403");
            return null;
        }
    }


    /**
     * 反射调用的具体动作，对回调和参数准备进行封装
     *      没有回调的直接调用
     *      回调接口参数转换为 DidipayAncientCallbackToJS
     * @param classz 需要invoke方法的类的类型
     * @param method 模块方法
     * @param invoke_args 参数
     * @return 方法返回值
     */

    private Object invokeExportMethod(Class classz, Method method, JSONArray invoke_args) {

        Object[] args = toArgArray(invoke_args);

        int index = 0;
        // Handle the Callback Class
        for (Class argClass : method.getParameterTypes()) {
            if (argClass.isInterface()) {
                if (argClass == DidipayCallbackFunction.class) {
                    Integer callbackId = (Integer) args[index];
                    args[index] = new DidipayAncientCallbackToJS(webView, callbackId);
                }

            }
            index++;
        }

        Object result = null;
        boolean is_static = Modifier.isStatic(method.getModifiers());
        try {
            if (is_static) {
                // A static method ignores its receiver, so the Class object is passed. Instance
                // methods run on the object the web view supplies for that class.
                result = method.invoke(classz, args);
            } else {
                result = method.invoke(webView.getExportModuleInstance(classz), args);
            }
        } catch (Exception e) {
            // Any reflective failure is printed and leaves the result null.
            e.printStackTrace();
        }
        return result;
    }

    private Object[] toArgArray(JSONArray paramTypeArray) {
        List<Object> args = new ArrayList<>();
        try {
            int length = paramTypeArray.length();
            for (int i = 0; i < length; i++) {
                Object obj = paramTypeArray.get(i);
                // JSONObject.NULL is a sentinel rather than Java null, so it is converted before
                // reflection passes the argument on.
                if (obj == JSONObject.NULL)
                    args.add(null);
                else {
                    args.add(obj);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return args.toArray();
    }


    /***
     * 获取当前SDKs中的所有注册类namespace 和 当前类中的所有方法
     * @return
     *      [  {
     *          "module":"didi_modulename",
     *          "methods": ["methodName1", "methodName2"]
     *      } ]
     */
    public JSONArray getExportModules(){
        // Builds one {module, methods} entry per registered namespace, in HashMap iteration order,
        // which is not fixed.
        Collection<DidipayExportNamespace> svr = namespaceMap.values();

        JSONArray result = new JSONArray();
        for (DidipayExportNamespace nsp : svr) {
            JSONObject moduleInfo = new JSONObject();
            try {
                moduleInfo.put("module", nsp.getExportModuleName());
                moduleInfo.put("methods", nsp.getExportMethodNames());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            result.put(moduleInfo);
        }
        return result;
    }


    /**
     * 获取具体的Module
     */
    public DidipayExportNamespace getExportModule(String moduleName) {
        return namespaceMap.get(moduleName);
    }

}
