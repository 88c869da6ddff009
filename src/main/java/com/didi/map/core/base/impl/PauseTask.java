/*
 * Render task that pauses the engine and releases the GL texture cache; maper must be set before
 * it runs.
 */
package com.didi.map.core.base.impl;

import javax.microedition.khronos.opengles.GL10;

class PauseTask implements MapRenderer.RenderTask {
    MapRenderer maper;
    @Override
    public void execute(GL10 gl) {
        if (maper.mapEngine != null) {
            maper.mapEngine.onPause();
            maper.glCache.release(gl);
        }
    }
}
