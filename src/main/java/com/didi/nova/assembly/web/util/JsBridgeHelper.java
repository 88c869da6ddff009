/*
 * Registers JavaScript bridge modules and builds the JSON reply returned to web pages. Both export
 * methods simply forward each name and module class to WebViewJavascriptBridge.export.
 * buildResponse turns a BridgeResponse into a JSON object with errno, errmsg and data keys,
 * filling in defaults for missing values.
 */
package com.didi.nova.assembly.web.util;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.didi.hotpatch.Hack;
import com.didi.nova.assembly.web.model.BridgeResponse;
import com.didi.onehybrid.BaseHybridModule;
import com.didi.onehybrid.jsbridge.WebViewJavascriptBridge;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class JsBridgeHelper {

    public JsBridgeHelper() {
        // 热补丁占位引用，不会执行
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    /**
     * 导出单个JavaScript接口，请使用{@link WebViewJavascriptBridge#export}
     */
    @Deprecated
    public static void exportModule(@NonNull String name,
                                    @NonNull Class<? extends BaseHybridModule> module) {
        WebViewJavascriptBridge.export(name, module);
    }

    /**
     * 批量导出JavaScript接口，请使用{@link WebViewJavascriptBridge#export}
     */
    @Deprecated
    public static void exportModules(@NonNull HashMap<String,
            Class<? extends BaseHybridModule>> modules) {
        // An empty map exports nothing; each entry is passed on in the map's iteration order.
        if (modules.size() > 0) {
            for (Map.Entry<String, Class<? extends BaseHybridModule>> entry : modules.entrySet()) {
                WebViewJavascriptBridge.export(entry.getKey(), entry.getValue());
            }
        }
    }

    public static JSONObject buildResponse(BridgeResponse response) {
        JSONObject json = new JSONObject();
        // A null response yields an empty JSON object with none of the three keys.
        if (response != null) {
            try {
                json.put("errno", response.errno);
                // An errmsg that is null or empty is sent as "ok", so an errno of 0 with no
                // message reads as success text.
                json.put("errmsg", TextUtils.isEmpty(response.errmsg) ? "ok" : response.errmsg);
                //无数据时返回空json
                json.put("data", response.data == null ? new JSONObject() : response.data);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return json;
    }

}
