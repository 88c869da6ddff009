/*
 * Setter-style callbacks a navigation view implements on top of NavigationListener, so one
 * implementer receives both the core events and the UI values. These values cover labels, titles,
 * text, colors, levels, progress, duration, index, expansion, panels, eye infos, icons and
 * messages. Many setters take a String first argument naming a section, override or key next to
 * the value.
 */
package com.didi.hawiinav.core;

import android.graphics.drawable.Drawable;

import java.util.ArrayList;

/**
 * 导航视图监听接口
 *
 * 定义导航界面更新所需的各项 setter 回调方法，驱动 UI 完成不同导航状态下的渲染
 */
public interface NavViewListener extends NavigationListener {
    void setColorValue(String override, int color);

    void setLabel(String instruction);

    void setTitle(String title);

    void setContentUrl(String url);

    void setIntValue(String override, int level);

    void setFooter(String string);

    void setExpandedWithHeight(boolean expanded, int height);

    void setProgress(int progress);

    void setEyeInfo(String section, EyeInfo info);

    void setSpeedLevel(int speedLimit);

    void setBadgeText(String section);

    void setDuration(int duration);

    void setCurrentIndex(int index);

    void setSubtitle(String subtitle);

    void setDescription(String name);

    void setEyeInfos(String section, ArrayList<EyeInfo> infos);

    void setExpanded(boolean expanded);

    void showMessage(String message);

    void setPanel(String section, LaneInfo2 info);

    void showError(String message);

    void showWarning(String message);

    void setHint(String string);

    void setIcon(String key, Drawable drawable);

    void setListener(String section, CameraInfo2 context);
}
