/*
 * Drives the web container activity opened by DidipayPageSDK.openNativeWeb without running any
 * page script. call builds the JSON the bridge script would pass through prompt() and hands it
 * straight to the view's JS adapter, which returns its answer as a JSON string. setUp builds the
 * activity from the intent the SDK started and looks up the DidipayWebView that every test uses.
 * Answers and the bridge script reach the page as loaded javascript: URLs, so the tests read the
 * last loaded URL.
 */
package com.didi.didipay.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.didi.didipay.pay.activity.DidipayWebActivity;
import com.didi.didipay.pay.hybird.DidipayWebView;
import com.didi.didipay.pay.model.pay.DDPSDKCode;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The wallet's web container opened by DidipayPageSDK: the bridge script goes in, and page calls reach the app. */
@RunWith(RobolectricTestRunner.class)
public class DidipayWebBridgeTest {

    private final List<DDPSDKCode> codes = new ArrayList<>();
    private Activity page;
    private DidipayWebView webView;

    @Before
    public void setUp() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        DidipayPageSDK.openNativeWeb(caller, "https://wallet.example/bindcard", "ticket-1",
                new DidipayPageSDK.CompletionCallBack() {
                    @Override
                    public void onComplete(DDPSDKCode code, String msg, Map ext) {
                        codes.add(code);
                    }
                });
        Intent intent = shadowOf(caller).getNextStartedActivity();
        page = Robolectric.buildActivity(DidipayWebActivity.class, intent).setup().get();
        webView = (DidipayWebView) page.findViewById(R.id.didipay_web_acitivity_webview);
    }

    /** What the bridge script sends through prompt() for DidiJSBridge.callHandler(name, params, callback). */
    private String call(String name, String params) {
        // args holds the handler name, the params object and callback id 1, matching the types
        // list; params is spliced in as raw JSON.
        return webView.getJSAdapter().handleInvokeFromAncientJS(
                "{\"method\":\"callHandler\",\"types\":[\"string\",\"object\",\"function\"],\"args\":[\""
                        + name + "\"," + params + ",1]}");
    }

    @Test
    public void bridgeScriptIsInjectedAndAPageCallIsAnsweredWithItsCallback() throws Exception {
        // Reporting progress 30 through the chrome client is expected to make the view load the
        // bridge script.
        shadowOf(webView).getWebChromeClient().onProgressChanged(webView, 30);
        assertTrue(shadowOf(webView).getLastLoadedUrl().contains("window.DidiJSBridge"));

        JSONObject answer = new JSONObject(call("getSystemInfo", "{}"));
        assertEquals(200, answer.getInt("code"));
        // result is itself a JSON string, so it is parsed a second time to read sdk_version.
        assertEquals("0.2.2", new JSONObject(answer.getString("result")).getString("sdk_version"));
        // The answer is also pushed back to the page by calling DidiJSBridge.callback with id 1.
        assertTrue(shadowOf(webView).getLastLoadedUrl().startsWith("javascript:DidiJSBridge.callback(1, 0 ,"));
    }

    @Test
    public void closeWebViewFinishesWithThePagesCode() {
        // Page code 2 must reach the caller as success and finish the page.
        call("closeWebView", "{\"code\":2,\"msg\":\"bound\"}");
        assertEquals(1, codes.size());
        assertEquals(DDPSDKCode.DDPSDKCodeSuccess, codes.get(0));
        assertTrue(page.isFinishing());
    }

    @Test
    public void forgetPwdSuccessReachesTheCallbackAsSuccess() {
        // Result 1 from the page must reach the caller as success.
        call("forgetPwdCallback", "{\"result\":1,\"msg\":\"reset\"}");
        assertEquals(1, codes.size());
        assertEquals(DDPSDKCode.DDPSDKCodeSuccess, codes.get(0));
        assertTrue(page.isFinishing());
    }

    @Test
    public void unknownCallAnswersNull() throws Exception {
        JSONObject answer = new JSONObject(call("noSuchFunction", "{}"));
        // An unknown handler still gets an answer, with a null result.
        assertTrue(answer.isNull("result"));
    }
}
