/*
 * Shared drawing paints held in static fields and built once when the class loads: an anti-aliased
 * stroke paint and a fill paint with anti-aliasing off.
 */
package com.didi.map.config;

import android.graphics.Paint;

import com.didi.hotpatch.Hack;

public abstract class MapPaints {
    public static Paint strokePaint = new Paint();
    protected static Paint fillPaint;

    static {
        strokePaint.setAntiAlias(true);
        strokePaint.setStyle(Paint.Style.STROKE);
        fillPaint = new Paint();
        fillPaint.setAntiAlias(false);
        // hotpatch hook, never runs
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
    }

    public MapPaints() {
    }
}
