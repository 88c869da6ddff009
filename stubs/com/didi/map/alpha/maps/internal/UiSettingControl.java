package com.didi.map.alpha.maps.internal;

/**
 * Stands in for the map SDK's UI setting control: logo and scale anchors with margins go to the
 * UI setting manager.
 */
public class UiSettingControl {
    private UiSettingManager manager;

    public UiSettingControl(UiSettingManager manager) {
        this.manager = manager;
    }

    public void setLogoAnchor(int anchor) {
        manager.logoAnchor[0] = anchor;
    }

    public void setLogoAnchorWithMargin(int anchor, int left, int top, int right, int bottom) {
        set(manager.logoAnchor, anchor, left, top, right, bottom);
    }

    public void setScaleAnchor(int anchor) {
        manager.scaleAnchor[0] = anchor;
    }

    public void setScaleAnchorWithMargin(int anchor, int left, int top, int right, int bottom) {
        set(manager.scaleAnchor, anchor, left, top, right, bottom);
    }

    private static void set(int[] to, int... values) {
        System.arraycopy(values, 0, to, 0, values.length);
    }

    public void exit() {
        manager = null;
    }
}
