package com.didi.unifylogin.base.manager;

import com.didi.unifylogin.utils.LoginState;

/**
 * Stand-in for the new login kit's list of screens filled in after sign-in. This stand-in asks for
 * none, so every flow ends at sign-in.
 */
public class LoginFillerFragmentManager {
    public static LoginState getNextState(LoginState nowState) {
        return null;
    }
}
