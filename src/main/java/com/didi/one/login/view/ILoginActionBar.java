package com.didi.one.login.view;

import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;

/**
 * The login screens' action bar: a title and a left and a right button.
 */
public interface ILoginActionBar {
    void setTitle(String title, @ColorInt int titleColor);

    void configLeftButton(@DrawableRes int iconRes, String text);

    void configLeftButton(boolean enabled);

    void configLeftButton(int backgroundRes);

    void configRightButton(@DrawableRes int iconRes, String text);

    void configRightButton(boolean enabled);

    void configRightButton(int backgroundRes);
}
