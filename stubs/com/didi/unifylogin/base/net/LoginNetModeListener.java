package com.didi.unifylogin.base.net;

/**
 * Stand-in: the host tells the new login kit which server environment to use.
 */
public interface LoginNetModeListener {
    LoginEnvironment getDevMode();
}
