/*
 * Opens web pages by one of three routes: the PageRouter webPage path, starting
 * CustomerWebActivity, or starting it for a result. Every route first runs the WebConfig through
 * prepareWebConfig, which rewrites it in place and sends that same object under
 * WebPage.Key.WebConfig. Reusing a config therefore appends its parameters again.
 */
package com.didi.soda.customer.h5;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.didi.hotpatch.Hack;
import com.didi.nova.assembly.web.config.WebConfig;
import com.didi.soda.customer.rpc.BaseParamProvider;
import com.didi.soda.customer.tracker.TrackerUrlUtil;
import com.didi.soda.router.PageRouter;

import java.util.Map;

public class WebPageLauncher {

    public WebPageLauncher() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    /**
     * A null config is passed on as null, and the caller's bundle travels unchanged.
     */
    public static void openWebPage(WebConfig webConfig, boolean isTitleHide, Bundle webPageBundle) {
        PageRouter.getInstance().path("webPage")
                .putExtra("WebPage.Key.WebConfig", prepareWebConfig(webConfig))
                .putExtra("back_button_show", isTitleHide)
                .putExtra("webpage_bundle", webPageBundle)
                .open();
    }

    public static void startWebActivity(Context context, WebConfig webConfig) {
        // A null context or config makes the call do nothing, with no error.
        if (context != null && webConfig != null) {
            Intent intent = new Intent();
            intent.setClass(context, CustomerWebActivity.class);
            intent.putExtra("WebPage.Key.WebConfig", prepareWebConfig(webConfig));
            context.startActivity(intent);
        }
    }

    /**
     * The page's result comes back under requestCode, to the fragment when one is given.
     */
    public static void startWebActivityForResult(Activity activity, Fragment fragment, WebConfig webConfig, int requestCode) {
        // The intent is built from activity, so activity must be given even when a fragment is.
        Intent intent = new Intent(activity, CustomerWebActivity.class);
        intent.putExtra("WebPage.Key.WebConfig", prepareWebConfig(webConfig));
        if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    private static WebConfig prepareWebConfig(WebConfig webConfig) {
        if (webConfig != null) {
            // A null or empty params map leaves the url alone; otherwise e.g. url .../a with {k:
            // v} becomes .../a?k=v.
            if (webConfig.params != null && webConfig.params.size() > 0) {
                Uri.Builder builder = Uri.parse(webConfig.url).buildUpon();
                for (Map.Entry<String, String> entry : webConfig.params.entrySet()) {
                    // Concatenating with an empty string turns a null value into the text null.
                    builder.appendQueryParameter(entry.getKey(), entry.getValue() + "");
                }
                webConfig.url = builder.build().toString();
            }
            // 券页面不经过这一步
            if (!TextUtils.isEmpty(webConfig.url) && isNotCouponUrl(webConfig.url)) {
                webConfig.url = TrackerUrlUtil.appendParams(webConfig.url);
            }
            // Base parameters go on after the tracker ones and are added to coupon pages too.
            if (!TextUtils.isEmpty(webConfig.url)) {
                webConfig.url = BaseParamProvider.appendParams(webConfig.url);
            }

            // These flags are forced on, overriding whatever the caller set.
            webConfig.enableWebFeatures = true;
            webConfig.enableWebExtras = true;
        }

        return webConfig;
    }

    /**
     * 是否非券连接
     */
    private static boolean isNotCouponUrl(@NonNull String url) {
        // This is a prefix test, so a coupon page carrying appended cart parameters still counts
        // as a coupon page.
        return !url.startsWith(H5Urls.getCouponUrl());
    }
}
