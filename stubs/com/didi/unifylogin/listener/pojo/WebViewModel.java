package com.didi.unifylogin.listener.pojo;

import android.app.Activity;

/**
 * Stand-in for the new login kit's request to open a web page (title, url, the asking activity).
 */
public class WebViewModel {
    private Activity activity;
    private String title;
    private String url;

    public WebViewModel(Activity activity, String title, String url) {
        this.activity = activity;
        this.title = title;
        this.url = url;
    }

    public Activity getActivity() {
        return activity;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
