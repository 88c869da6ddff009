/*
 * Takes calls from overlays as they draw. Lines without a texture are sent to the engine wrapper
 * and mark a render as pending, removing a layer hides it in the engine, and the zoom level is
 * read from the renderer's camera. needsRender reports the pending mark and resets it.
 */
package com.didi.map.core.base.impl;

import com.didi.map.config.MarkerSprite;
import com.didi.map.core.gl.GLTextureCache;
import com.didi.map.core.line.StyledLine;
import com.didi.map.core.point.GeoPoint;

/**
 * The canvas overlays draw on: lines go to the engine wrapper, markers are kept for the frame
 * (the engine stand-in draws nothing).
 */
public class RenderController implements MapCanvas {
    private final MapRenderer renderer;
    private final GLTextureCache cache;
    private final MapJniWrapper engine;
    private boolean pending;

    public RenderController(MapRenderer renderer, GLTextureCache cache, MapJniWrapper engine) {
        this.renderer = renderer;
        this.cache = cache;
        this.engine = engine;
    }

    @Override
    public void drawMarker(GeoPoint position, MarkerSprite sprite, boolean pinned, int zIndex, boolean expanded,
                           boolean enabled, int rotation) {
    }

    @Override
    public float getZoomLevel() {
        return renderer.getCamera().getScaleLevel();
    }

    @Override
    public StyledLine prepareLine(StyledLine line) {
        // A texture id of -1 marks a line the engine has not received; lines with any other id
        // pass through unchanged.
        if (line.getTextureId() == -1) {
            engine.addRoute(line, false);
            pending = true;
        }
        return line;
    }

    @Override
    public void removeLayer(int layer) {
        // Hides the layer through the engine rather than deleting anything here.
        engine.setLayerVisible(layer, false);
    }

    public boolean needsRender() {
        // Read-and-clear: after two prepareLine calls on new lines, needsRender returns true once
        // and false on the next call.
        boolean ret = pending;
        pending = false;
        return ret;
    }
}
