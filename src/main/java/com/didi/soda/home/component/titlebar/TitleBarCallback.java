/*
 * Declares the two click events the home title bar's presenter handles.
 */
package com.didi.soda.home.component.titlebar;

/**
 * 首页标题栏事件回调
 */
public interface TitleBarCallback {
    /**
     * IM 消息入口按钮点击会掉
     */
    void onImEntranceClick();

    void onAvatarClick();
}
