package com.didi.commoninterfacelib.web;

import android.content.Intent;

import com.didi.nova.assembly.web.config.WebConfig;
import com.didi.soda.customer.BuildConfig;
import com.didi.soda.customer.h5.CustomerWebActivity;

/**
 * An intent for the host's web page that carries its own page behaviour: the app's own web page
 * (CustomerWebActivity) at the URL, which also travels as the "url" extra.
 */
public abstract class AbsPlatformWebPageProxy extends Intent implements IPlatformWebPageProxy {

    public void setWebUrl(String url) {
        WebConfig config = new WebConfig();
        config.url = url;
        putExtra("url", url).putExtra("WebPage.Key.WebConfig", config)
                .setClassName(BuildConfig.APPLICATION_ID, CustomerWebActivity.class.getName());
    }
}
