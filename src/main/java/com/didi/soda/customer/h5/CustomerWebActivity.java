package com.didi.soda.customer.h5;

import android.net.Uri;

import com.didi.nova.assembly.web.activity.SodaWebActivity;
import com.didi.soda.customer.router.SchemeRouter;

/**
 * The app's web screen as an activity (sign-in terms, pay pages), started by
 * WebPageLauncher.startWebActivity with a WebConfig under "WebPage.Key.WebConfig".
 */
public class CustomerWebActivity extends SodaWebActivity {

    @Override
    protected boolean isTitleBarVisible() {
        return true;
    }

    /**
     * Whether a link opens as a web page (http or https) rather than an app page.
     */
    public static boolean isWebScheme(Uri uri) {
        return SchemeRouter.isWebScheme(uri);
    }
}
