package com.didi.commoninterfacelib.web;

import android.content.Intent;

/**
 * An intent for the host's web page that carries its own page behaviour; the URL travels as the
 * "url" extra.
 */
public abstract class AbsPlatformWebPageProxy extends Intent implements IPlatformWebPageProxy {

    public void setWebUrl(String url) {
        putExtra("url", url);
    }
}
