package com.didi.sdk.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import com.didi.payment.base.web.WebBrowserUtil;
import com.didi.payment.base.web.WebSignParam;
import com.didi.sdk.payment.util.NetConstant;
import com.didi.sdk.payment.view.browser.BrowserUtil;
import com.didi.sdk.payment.view.browser.WebViewListener;
import com.didi.sdk.payment.view.browser.WebViewListenerHolder;
import com.didi.sdk.payment.view.browser.WebViewModelProxy;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import localserver.LocalServer;
import localserver.PassengerPayHandlers;
import localserver.SignHandlers;

/** The PayPal sign of the legacy pay facade: sign data from the server, then the host's web listener opens it. */
@RunWith(RobolectricTestRunner.class)
public class DidiPayApiPaypalTest {

    private final List<String> calls = new ArrayList<>();
    private final List<WebViewModelProxy> pages = new ArrayList<>();
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        System.setProperty(NetConstant.SERVER_URL_PROPERTY, LocalServer.start());
        PassengerPayHandlers.register();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        WebViewListenerHolder.setListener(new Recorder());
    }

    @After
    public void tearDown() {
        WebViewListenerHolder.setListener(null);
        System.clearProperty(NetConstant.SERVER_URL_PROPERTY);
        LocalServer.stop();
    }

    private void waitForPage() throws InterruptedException {
        for (int i = 0; i < 300 && pages.isEmpty(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
    }

    @Test
    public void paypalOpensTheSignPageThroughTheHostListener() throws Exception {
        DIdiNoPasswordData.Param param = new DIdiNoPasswordData.Param();
        param.token = "t-1";
        param.bindType = 1;

        DidiPayApiFactory.createDidiPay().paypal(activity, param, 7);
        waitForPage();

        assertEquals("callPaypalWebView", calls.get(0));
        WebViewModelProxy page = pages.get(0);
        assertSame(activity, page.getActivity());
        assertEquals(7, page.getRequestCode());
        assertEquals(BrowserUtil.TYPE_ACTIVITY_OPEN_PAYPAL, page.getType());
        assertTrue(page.getUrl(), page.getUrl().startsWith(LocalServer.getBaseUrl()) && page.getUrl().endsWith("channel_id=152"));
        assertTrue(SignHandlers.isSignRequested(152));
    }

    @Test
    public void payBasePagesReachTheListenerUntilItIsCleared() {
        WebSignParam param = new WebSignParam();
        param.activity = activity;
        param.url = "http://127.0.0.1/3ds";
        param.postData = "a=1";
        param.backUrl = "http://127.0.0.1/back";
        param.requestCode = 9;
        WebBrowserUtil.startCreditCardWebActivity(param);

        assertEquals("callPostWebView", calls.get(0));
        WebViewModelProxy page = pages.get(0);
        assertEquals("a=1", page.getPostData());
        assertEquals("http://127.0.0.1/back", page.getBackUrl());
        assertEquals(9, page.getRequestCode());

        WebViewListenerHolder.setListener(null);
        WebBrowserUtil.startCreditCardWebActivity(param);
        assertEquals(1, pages.size());
        assertNull(WebViewListenerHolder.getListener());
    }

    private class Recorder implements WebViewListener {
        private void record(String call, WebViewModelProxy model) {
            calls.add(call);
            pages.add(model);
        }

        public void callWebView(WebViewModelProxy model) { record("callWebView", model); }
        public void callFusionWebView(WebViewModelProxy model) { record("callFusionWebView", model); }
        public void callPostWebView(Activity activity, WebViewModelProxy model) {
            assertNotNull(activity);
            record("callPostWebView", model);
        }
        public void callPaypalWebView(WebViewModelProxy model) { record("callPaypalWebView", model); }
        public void callSignWebActivity(WebViewModelProxy model) { record("callSignWebActivity", model); }
        public void callZftWebActivity(WebViewModelProxy model) { record("callZftWebActivity", model); }
        public void callWxagentAgreement(Context context, WebViewModelProxy model) { record("callWxagentAgreement", model); }
        public void callAliagentAgreement(Context context, WebViewModelProxy model) { record("callAliagentAgreement", model); }
        public void callSingIntroWebActivity(WebViewModelProxy model) { record("callSingIntroWebActivity", model); }
    }
}
