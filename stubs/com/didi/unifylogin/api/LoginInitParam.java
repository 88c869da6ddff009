package com.didi.unifylogin.api;

import com.didi.unifylogin.base.net.LoginNetModeListener;
import com.didi.unifylogin.listener.LoginListeners;

/**
 * Stand-in for the new login kit's start settings: the role and what the host sets.
 */
public class LoginInitParam {
    public int role;
    public int defCountryId;
    public LoginNetModeListener netModeListener;
    public LoginListeners.WebViewListener webViewListener;

    public LoginInitParam(int role) {
        this.role = role;
    }
}
