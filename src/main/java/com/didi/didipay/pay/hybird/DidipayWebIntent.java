/*
 * Gives H5 pages a closePage call that ends the hosting activity with a result. onAttach keeps the
 * activity, getJsFunctions exposes ClosePageCallback under "closePage", and that callback hands
 * the page's JSON to finishWithResult.
 */
package com.didi.didipay.pay.hybird;

import android.app.Activity;
import android.content.Intent;

import com.didi.commoninterfacelib.web.AbsPlatformWebPageProxy;
import com.didi.commoninterfacelib.web.IPlatformWebPageProxy;
import com.didi.didipay.pay.activity.DidipayWebActivity;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * description: H5外部调用入口
 */
public class DidipayWebIntent extends AbsPlatformWebPageProxy {
    private Activity activity;

    public DidipayWebIntent() {

    }

    @Override
    public void onAttach(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinish() {

    }

    @Override
    public HashMap<String, IPlatformWebPageProxy.JsExeCallBack> getJsFunctions() {
        // A new map is built on every call and holds only the closePage entry.
        HashMap<String, IPlatformWebPageProxy.JsExeCallBack> functionMaps = new HashMap<>();
        functionMaps.put("closePage", new ClosePageCallback());

        return functionMaps;
    }

    /**
     * 关闭当前H5时回调
     */
    class ClosePageCallback implements IPlatformWebPageProxy.JsExeCallBack {

        @Override
        public void callback(String method, JSONObject jsonObject) {
            finishWithResult(jsonObject);
        }
    }

    /**
     * Uses the activity stored by onAttach, so onAttach has to run before a page calls closePage;
     * the JSON goes out as a string under result_data only when present, beside close_page_code.
     */
    private void finishWithResult(JSONObject result) {
        Intent intent = new Intent();
        intent.putExtra("close_page_code", DidipayWebActivity.OPEN_THIRD_H5_PAGE_RESULT_CODE);

        if (result != null) {
            intent.putExtra("result_data", result.toString());
        }
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();

    }
}
