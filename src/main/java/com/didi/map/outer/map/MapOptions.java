/*
 * Holds map settings that callers set through chained setters, each returning this same instance,
 * and read back through matching getters. The map type starts at -1. Each on/off flag is a boxed
 * Boolean that stays null until its setter runs, so a getter can report "not set" apart from true
 * or false. Setters only store their value: no flag is checked against another, and setting one
 * flag changes no other.
 */
package com.didi.map.outer.map;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;

import com.didi.hotpatch.Hack;
import com.didi.map.outer.model.CameraTargetBounds;

/**
 * 定义地图参数：地图类型、各种手势的开关等
 */
public final class MapOptions implements Parcelable {

    private final int version = 1;
    /**
     * Returned by getMapType until setMapType is called; setMapType stores any int as given, with
     * no range check.
     */
    private int mapType = -1;

    /**
     * This field and the other Boolean fields below start as null and only get a value from their
     * own setter.
     */
    private Boolean compassEnabled;

    private Boolean zoomGesturesEnabled;

    private Boolean scrollGesturesEnabled;

    private Boolean tiltGesturesEnabled;

    private Boolean rotateGesturesEnabled;

    /**
     * Kept apart from the zoom, scroll, tilt and rotate flags: setting it leaves them as they
     * were, and their getters do not read it.
     */
    private Boolean allGesturesEnabled;

    private Boolean trafficEnabled;

    private Boolean buildingsEnabled;

    public static MapOptions fromAttributes(Context context, AttributeSet attrs) {
        return null;
    }

    public MapOptions() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
    }

    /**
     * Stores the type without checking it, so -1 or any other int can be set back.
     */
    public MapOptions setMapType(int mapType) {
        this.mapType = mapType;

        return this;
    }

    public MapOptions setRestriction(CameraTargetBounds latLngBoundsForCameraTarget) {
        return this;
    }

    /**
     * 对地图显示指南针
     *
     * @param compassEnabled true,显示指南针，false 不显示指南针
     */
    public MapOptions setCompassEnabled(boolean compassEnabled) {
        this.compassEnabled = compassEnabled;

        return this;
    }

    /**
     * 指南针是否显示
     *
     * @return true:显示，false:不显示
     */
    public Boolean getCompassEnabled() {
        // Returns null, not false, if setCompassEnabled was never called, so unboxing the result
        // straight into a boolean throws NullPointerException in that case; the other Boolean
        // getters behave the same way.
        return this.compassEnabled;
    }

    /**
     * 设置是否能通过手势缩放地图。
     */
    public MapOptions setZoomGesturesEnabled(boolean zoomGesturesEnabled) {
        this.zoomGesturesEnabled = zoomGesturesEnabled;

        return this;
    }

    /**
     * return 是否允许缩放
     */
    public Boolean getZoomGesturesEnabled() {
        return this.zoomGesturesEnabled;
    }

    /**
     * return map type
     */
    public int getMapType() {
        return this.mapType;
    }

    /**
     * 是否允许手势滚动地图。
     */
    public MapOptions setScrollGesturesEnabled(boolean scrollGesturesEnabled) {
        this.scrollGesturesEnabled = scrollGesturesEnabled;
        return this;
    }

    /**
     * 是否允许手势倾斜地图
     */
    public MapOptions setTiltGesturesEnabled(boolean tiltGesturesEnabled) {
        this.tiltGesturesEnabled = tiltGesturesEnabled;
        return this;
    }

    /**
     * camera target bounds are not kept; always returns null
     */
    public CameraTargetBounds getRestriction() {
        return null;
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors or other special objects.
        return 0;
    }

    /**
     * 是否允许通过手势旋转地图。
     */
    public MapOptions setRotateGesturesEnabled(boolean rotateGesturesEnabled) {
        this.rotateGesturesEnabled = rotateGesturesEnabled;

        return this;
    }

    /**
     * return 是否允许通过手势滚动地图
     */
    public Boolean getScrollGesturesEnabled() {
        return this.scrollGesturesEnabled;
    }

    /**
     * @param allGesturesEnabled 设置手势操控（包括：缩放，滚动，和旋转功能）。
     * @return itself
     */
    public MapOptions setAllGesturesEnabled(boolean allGesturesEnabled) {
        // Records only this flag; the single gesture flags keep whatever values they had.
        this.allGesturesEnabled = allGesturesEnabled;

        return this;
    }

    /**
     * @return 是否允许通过手势倾斜地图
     */
    public Boolean getTiltGesturesEnabled() {
        return this.tiltGesturesEnabled;
    }

    /**
     * @param trafficEnabled true 显示路况，false 不显示路况。
     * @return itself
     */
    public MapOptions setTrafficEnabled(boolean trafficEnabled) {
        this.trafficEnabled = trafficEnabled;

        return this;
    }

    /**
     * 是否允许通过手势旋转地图。
     */
    public Boolean getRotateGesturesEnabled() {
        return this.rotateGesturesEnabled;
    }

    /**
     * 是否启用三维视图效果
     */
    public MapOptions setBuildingsEnabled(boolean buildingsEnabled) {
        // Like the other setters, the primitive argument is boxed, so after this call
        // getBuildingsEnabled never returns null.
        this.buildingsEnabled = buildingsEnabled;

        return this;
    }

    public Boolean getAllGesturesEnabled() {
        return this.allGesturesEnabled;
    }

    /**
     * @return true 显示路况，false 不显示路况。
     */
    public Boolean getTrafficEnabled() {
        return this.trafficEnabled;
    }

    public Boolean getBuildingsEnabled() {
        return this.buildingsEnabled;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
    }
}
