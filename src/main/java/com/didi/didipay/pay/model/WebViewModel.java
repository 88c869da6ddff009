/*
 * Getter-setter holder for the data needed to open a web page: the url, a Context, request and
 * result codes, a close-page code and a parameter key. Nothing is validated, and each getter
 * returns whatever its setter last stored.
 */
package com.didi.didipay.pay.model;

import android.content.Context;
import android.support.annotation.NonNull;

import com.didi.hotpatch.Hack;

/**
 * 外部data 概况
 */

public class WebViewModel {
    // web url
    @NonNull
    private String url;
    /**
     * Keeps a reference to the supplied Context for as long as this object lives.
     */
    @NonNull
    private Context context;
    /**
     * An unset code reads as 0, as for any int field.
     */
    @NonNull
    private int requestCode;
    @NonNull
    private int resultCode;
    /**
     * The annotations are not checked at runtime, so a String getter called before its setter
     * returns null.
     */
    @NonNull
    private String closePageCode;
    @NonNull
    private String paramKey;

    public WebViewModel() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    @NonNull
    public String getUrl() {
        return url;
    }

    public void setUrl(@NonNull String url) {
        this.url = url;
    }

    @NonNull
    public Context getContext() {
        return context;
    }

    public void setContext(@NonNull Context context) {
        this.context = context;
    }

    @NonNull
    public int getRequestCode() {
        return requestCode;
    }

    public void setRequestCode(@NonNull int requestCode) {
        this.requestCode = requestCode;
    }

    @NonNull
    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(@NonNull int resultCode) {
        this.resultCode = resultCode;
    }

    @NonNull
    public String getParamKey() {
        return paramKey;
    }

    public void setParamKey(@NonNull String paramKey) {
        this.paramKey = paramKey;
    }

    @NonNull
    public String getClosePageCode() {
        return closePageCode;
    }

    public void setClosePageCode(@NonNull String closePageCode) {
        this.closePageCode = closePageCode;
    }
}
