package com.didi.map.outer.map;

import com.didi.map.alpha.maps.internal.UiSettingControl;

/**
 * The map's UI settings, over its UI setting control.
 */
public final class UiSettings {
    private final UiSettingControl control;

    public UiSettings(UiSettingControl control) {
        this.control = control;
    }
}
