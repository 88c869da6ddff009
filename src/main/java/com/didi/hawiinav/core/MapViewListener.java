/*
 * Callbacks a map view implements to hear about refreshes, resets, visibility, lane panels, one or
 * many eye infos, a chosen destination entry, text, mode and icon changes; getStateCode asks it
 * for a code per NaviPoint.
 */
package com.didi.hawiinav.core;

import android.graphics.drawable.Drawable;

import com.didi.navi.core.model.NaviPoint;

import java.util.ArrayList;

/**
 * MapView 事件监听接口
 *
 * 定义地图导航过程中需要响应的各类事件回调，包括图标、面板、电子眼信息、模式等的变更
 */
public interface MapViewListener {
    void refresh();

    void onReset();

    void onPanelChanged(LaneInfo2 laneInfo);

    void hide();

    void show();

    int getStateCode(NaviPoint naviPoint);

    void onEyeInfosUpdated(ArrayList<EyeInfo> eyeInfos);

    void onEyeInfoUpdated(EyeInfo eyeInfo);

    void onEntrySelected(DestinationInfo entity);

    void onTextChanged(String section, int state);

    void onModeChanged(int mode);

    void setIconDrawable(Drawable drawable);
}
