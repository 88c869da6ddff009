/*
 * Contract for map items: compute bounds, draw onto a MapCanvas, and report whether a tap hit.
 */
package com.didi.map.core.line;

import android.graphics.Rect;

import com.didi.map.core.base.OnMapTransformer;
import com.didi.map.core.base.impl.MapCanvas;

public interface Overlay {
    Rect computeBounds(OnMapTransformer trans);
    void draw(MapCanvas canvas, OnMapTransformer trans);
    boolean onTap(OnMapTransformer trans, float x, float y);
}
