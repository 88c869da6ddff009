/*
 * Contract for an OpenGL ES overlay: drawing, touch handling with a boolean result, reset and
 * release.
 */
package com.didi.map.config;

import javax.microedition.khronos.opengles.GL10;

public interface GlOverlay {
    void draw(GL10 gl);

    boolean onTouch(float x, float y);

    void reset();

    void release();
}
