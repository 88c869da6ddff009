/*
 * Contract for a page title bar: style, title, left and right items of any Attr kind, and
 * visibility.
 */
package com.didi.app.nova.skeleton.title;

import android.support.annotation.Nullable;

/**
 * 标题栏
 */
public interface TitleBar {

    /**
     * 设置主题
     */
    void setStyle(TitleBarAttr attr);

    void setTitle(@Nullable TitleAttr textAttr);

    void setLeft(@Nullable Attr... attr);

    void setRight(@Nullable Attr... attr);

    /**
     * 隐藏标题栏
     */
    void setHidden(boolean hidden);

}
