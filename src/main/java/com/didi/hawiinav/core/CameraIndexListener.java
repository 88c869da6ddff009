package com.didi.hawiinav.core;

import com.didi.map.outer.model.LatLng;

/**
 * 相机移动监听器
 *
 * 当地图跟随相机移动时回调
 */
public interface CameraIndexListener {
    /**
     * 相机移动回调
     * @param index 路线上对应的索引点
     * @param fromPos 动画的中心点
     */
    void onCameraMove(int index, LatLng fromPos);
}
