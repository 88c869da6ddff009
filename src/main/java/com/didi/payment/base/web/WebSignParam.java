/*
 * Mutable holder of parameters for opening a web page from an activity or fragment; the strings
 * default to empty and requestCode to -1.
 */
package com.didi.payment.base.web;

import android.app.Activity;
import android.support.v4.app.Fragment;

public class WebSignParam {

    public Activity activity = null;
    public Fragment fragment = null;
    public String url = "";
    public String title = "";
    public String postData = "";
    public String backUrl = "";
    public String cancelUrl = "";
    public int requestCode = -1;

}
