/*
 * A WebView that also serves as its own hybrid container for the JS bridge. Both constructors run
 * initWebSettings, which enables JavaScript, tags the user agent, and creates one
 * DidipayJSBridgeAdapter plus the view and chrome clients, each bound to this view. Bridge modules
 * are built on demand by getExportModuleInstance and cached for each view.
 */
package com.didi.didipay.pay.hybird;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.didi.didipay.pay.hybird.config.DidipayJSBridgeAdapter;
import com.didi.didipay.pay.hybird.config.DidipayWebChromeClient;
import com.didi.didipay.pay.hybird.config.DidipayWebViewClient;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;

/**
 * jsbridge对接webview的基类
 * 每个webview对应一个jsbridge的通信环境
 */
public class DidipayWebView extends WebView implements DidipayHybirdContainer {
    private DidipayJSBridgeAdapter jsAdapter;

    /**
     * Cache keyed by module class, so each view keeps its own module instances.
     */
    private HashMap<Class, Object> exportModules = new HashMap<Class, Object>();

    public DidipayWebView(Context context) {
        super(context);
        initWebSettings();
    }

    public DidipayWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWebSettings();
    }

    private void initWebSettings() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setDefaultTextEncodingName("UTF-8");

        settings.setJavaScriptCanOpenWindowsAutomatically(false);
        //修改加载的webviewurl的agent
        settings.setUserAgentString(settings.getUserAgentString() + "DiDiPaySDK/0.2.2");
        // On API 19 and lower, removes JavaScript interfaces that the platform WebView exposes by
        // default, so pages do not see them beside the bridge.
        if (Build.VERSION.SDK_INT <= 19) {
            removeJavascriptInterface("searchBoxJavaBridge_");
            removeJavascriptInterface("accessibility");
            removeJavascriptInterface("accessibilityTraversal");
        }
        // The adapter exists before the clients are set, so getJSAdapter returns it from then on.
        jsAdapter = new DidipayJSBridgeAdapter(this);
        setWebViewClient(new DidipayWebViewClient(this));
        setWebChromeClient(new DidipayWebChromeClient(this));

    }

    @Override
    public Activity getActivity() {
        return (Activity) getContext();
    }

    @Override
    public DidipayWebView getWebView() {
        return this;
    }

    @Override
    public Object getExportModuleInstance(Class exportClazz) {
        // The module class needs a public constructor taking exactly a DidipayHybirdContainer, and
        // this view is passed to it. If lookup or construction throws, the trace is printed, null
        // is returned and nothing is cached, so the next call tries again.
        Object instance = exportModules.get(exportClazz);
        if (null == instance) {
            Constructor constructor;
            try {

                constructor = exportClazz.getConstructor(new Class[]{DidipayHybirdContainer.class});
                instance = constructor.newInstance(this);
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
            if (null != instance) {
                exportModules.put(exportClazz, instance);
            }
        }
        return instance;
    }

    @Override
    public DidipayJSBridgeAdapter getJSAdapter() {
        return jsAdapter;
    }
}
