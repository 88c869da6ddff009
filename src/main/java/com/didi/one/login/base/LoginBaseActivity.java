/*
 * Abstract host activity for login fragments: subclasses must implement the four title-bar
 * setters, and it also acts as the finish/jump listener and fragment switcher.
 */
package com.didi.one.login.base;

import android.support.v4.app.FragmentActivity;

import com.didi.one.login.FinishOrJumpListener;
import com.didi.one.login.FragmentSwitcher;

public abstract class LoginBaseActivity extends FragmentActivity implements FinishOrJumpListener, FragmentSwitcher {

    public abstract void setTitleBarVisibility(int visibility);

    public abstract void setTitleBarLeftVisibility(int visibility);

    public abstract void setTitleBarRightVisibility(int visibility);

    public abstract void setTitleBarTxt(String txt);

    /**
     * Returning false means the error was not handled; LoginBaseFragment then falls back to a long
     * toast.
     */
    public boolean showError(String error) {
        return false;
    }

    public boolean hideError() {
        return false;
    }
}
