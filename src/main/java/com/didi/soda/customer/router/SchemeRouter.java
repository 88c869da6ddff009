package com.didi.soda.customer.router;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.didi.soda.customer.app.AppContextHolder;
import com.didi.soda.router.PageRouter;

/**
 * Opens a link from outside a page (push, splash, banner, web page): an app link
 * (sodacustomer://soda/pageId?k=v) or a page id opens its page, a web link opens the web page,
 * any other link (tel:, another app) goes to the system.
 */
public final class SchemeRouter {

    public static final String APP_SCHEME = "sodacustomer";

    public static final String WEB_PAGE = "webPage";

    /**
     * Set once the main screen is up; before that, links wait in MainActivity's extras.
     */
    public static boolean isMainCreated = false;

    private SchemeRouter() {
    }

    public static void dispatch(String url) {
        route(url);
    }

    public static void open(String url) {
        route(url);
    }

    public static void route(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        openPage(Uri.parse(url), null, WEB_PAGE, true);
    }

    /**
     * A web link opens the page webPageId with the link under "url"; the type is the caller's
     * kind of link and doesn't change where it goes.
     */
    public static void openPage(Uri uri, String type, String webPageId, boolean animate) {
        String scheme = uri.getScheme();
        if (isWebScheme(uri)) {
            PageRouter.getInstance().path(webPageId).putString("url", uri.toString()).setAnimate(animate).open();
        } else if (scheme == null || APP_SCHEME.equals(scheme)) {
            PageRouter.getInstance().path(uri.toString()).setAnimate(animate).open();
        } else {
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                AppContextHolder.getAppContext().startActivity(intent);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
    }

    public static boolean isWebScheme(Uri uri) {
        return uri != null && ("http".equals(uri.getScheme()) || "https".equals(uri.getScheme()));
    }

    public static void release() {
        isMainCreated = false;
    }
}
