package com.didi.one.login.net;

/**
 * The host's server environment for the login kit.
 */
public interface DevModeListener {
    enum LoginEnvironment {
        Release, Debug, Undefine, PreRelease
    }

    LoginEnvironment getDevMode();
}
