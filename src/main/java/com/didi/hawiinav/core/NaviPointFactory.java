/*
 * Subclass of NaviPoint whose static create builds an instance and fills its five public fields
 * from the arguments.
 */
package com.didi.hawiinav.core;

import com.didi.navi.core.model.NaviPoint;

public class NaviPointFactory extends NaviPoint {
    public static NaviPoint create(String ttsName, String text, int level, int kind, int targetKind) {
        NaviPoint naviPoint = new NaviPointFactory();
        naviPoint.ttsName = ttsName;
        naviPoint.text = text;
        naviPoint.level = level;
        naviPoint.kind = kind;
        naviPoint.targetKind = targetKind;
        return naviPoint;
    }
}
