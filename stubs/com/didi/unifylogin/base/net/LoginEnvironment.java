package com.didi.unifylogin.base.net;

/**
 * Stand-in for the new login kit's server environments.
 */
public enum LoginEnvironment {
    RELEASE, PRE_RELEASE, DEBUG
}
