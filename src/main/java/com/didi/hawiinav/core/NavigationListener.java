/*
 * Core navigation callbacks: reset, a state code per NaviPoint, tagged index and attach updates,
 * key-value and counter reporting, event logging, and switches for mute, mode, enabled, visibility
 * and level.
 */
package com.didi.hawiinav.core;

import com.didi.navi.core.model.NaviPoint;

/**
 * 导航核心事件监听接口
 *
 * 定义导航过程中 UI 层需要响应的事件回调，包括状态更新、贴路、相机变化等
 */
public interface NavigationListener {
    public void reset();

    public int getState(NaviPoint data);

    public void updateIndexes(String tag, int moveIndex, long[] indexes);

    /**
     * Carries the AttachResult together with its ActionInfo and whether the camera should follow.
     */
    public void updateAttach(String tag, AttachResult attachResult, ActionInfo actionInfo, boolean moveCamera);

    public void updateAttachState(String tag, AttachResult attachResult, boolean moveCamera);

    public void logEvent(String event);

    public void putString(String key, String value);

    public void putExtra(String key, String value);

    public void putInt(String key, int value);

    public void setCounter(String key, int count);

    public void setMuted(boolean muted);

    public void setMode(int mode);

    public void setEnabled(boolean enable);

    public void setVisible(boolean visible);

    public void setLevel(String override, int level);
}
