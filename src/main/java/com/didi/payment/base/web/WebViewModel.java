package com.didi.payment.base.web;

import android.app.Activity;
import android.support.v4.app.Fragment;

/**
 * A web page to open through WebViewProxyHolder's proxy; the fields are those of WebSignParam.
 */
public class WebViewModel {
    public Activity activity;
    public Fragment fragment;
    public String url;
    public String title;
    public String postData;
    public String backUrl;
    public String cancelUrl;
    public int requestCode = -1;
}
