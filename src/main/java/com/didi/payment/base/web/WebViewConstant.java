/*
 * Holds the string keys under which a web page's URL, title, POST data and return URLs are passed.
 */
package com.didi.payment.base.web;

public class WebViewConstant {

    public static final String KEY_URL = "url";
    public static final String KEY_TITLE = "title";
    public static final String KEY_POST_DATA = "postData";
    public static final String KEY_BACK_URL = "backUrl";  // H5成功回到APP时的url
    public static final String KEY_CANCEL_URL = "cancelUrl"; //H5取消时回到APP的url

}
