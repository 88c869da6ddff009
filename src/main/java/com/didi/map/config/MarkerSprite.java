/*
 * Holds a marker's drawing state for the engine to read. Setters that change what is drawn (icon,
 * position, anchor, screen anchor, alpha) mark the sprite dirty. The behaviour setters (z index,
 * dragging, collision, map scaling, clickability, flatness, state) change their field without
 * marking it. setDirty lets the reader set or clear the mark, and the pixel offsets are fixed at
 * construction.
 */
package com.didi.map.config;

import android.graphics.Bitmap;

import com.didi.map.core.point.GeoPoint;

/**
 * A marker's drawing state as the engine reads it: icon frames, position, anchors, offsets and
 * flags, marked dirty when it must be drawn again. state is 1 while the marker is tapped.
 */
public class MarkerSprite {
    /**
     * Public, so it can be written directly as well as through setState; neither route marks the
     * sprite dirty.
     */
    public int state;

    private String iconName;
    private Bitmap[] bitmaps;
    private GeoPoint position;
    private float anchorX;
    private float anchorY;
    private float screenAnchorX;
    private float screenAnchorY;
    private boolean active;
    /**
     * Final, and no setter exists, so the pixel offsets stay as constructed.
     */
    private final int offsetX;
    private final int offsetY;
    /**
     * Scale defaults to 1, meaning the icon is drawn unscaled.
     */
    private float scaleX = 1f;
    private float scaleY = 1f;
    private int currentIndex;
    private float alpha = 1f;
    private int zIndex;
    private boolean draggable;
    private boolean autoCollide;
    private boolean scaleWithMap;
    private boolean clickable;
    private boolean flat;
    /**
     * Starts true so a new sprite counts as needing a draw before anything is set.
     */
    private boolean dirty = true;

    public MarkerSprite(String iconName, GeoPoint position, float anchorX, float anchorY, int offsetX, int offsetY,
                        Bitmap[] bitmaps) {
        this.iconName = iconName;
        this.position = position;
        this.anchorX = anchorX;
        this.anchorY = anchorY;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.bitmaps = bitmaps;
    }

    /** The frame at index, or null when there is none. */
    public Bitmap getBitmap(int index) {
        // With two frames, for example, index 2 or -1 gives null instead of throwing.
        return bitmaps != null && index >= 0 && index < bitmaps.length ? bitmaps[index] : null;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public void setIcon(String iconName, Bitmap... bitmaps) {
        this.iconName = iconName;
        this.bitmaps = bitmaps;
        // A new frame set restarts at frame 0, so the old index cannot point past the end of the
        // new array.
        this.currentIndex = 0;
        this.dirty = true;
    }

    public void setPosition(GeoPoint position) {
        this.position = position;
        this.dirty = true;
    }

    public void setAnchor(float anchorX, float anchorY) {
        this.anchorX = anchorX;
        this.anchorY = anchorY;
        this.dirty = true;
    }

    /** Anchors the sprite to a point of the screen instead of the map; it is active from then on. */
    public void setScreenAnchor(float anchorX, float anchorY) {
        this.screenAnchorX = anchorX;
        this.screenAnchorY = anchorY;
        // No method here sets active back to false.
        this.active = true;
        this.dirty = true;
    }

    public boolean isActive() {
        return active;
    }

    public float getScaleX() {
        return scaleX;
    }

    public float getScaleY() {
        return scaleY;
    }

    public int getOffsetX() {
        return offsetX;
    }

    public int getOffsetY() {
        return offsetY;
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
        this.dirty = true;
    }

    public void setZIndex(int zIndex) {
        // Changing the z index does not mark the sprite dirty.
        this.zIndex = zIndex;
    }

    public void setDraggable(boolean draggable) {
        this.draggable = draggable;
    }

    public void setAutoCollide(boolean autoCollide) {
        this.autoCollide = autoCollide;
    }

    public void setScaleWithMap(boolean scaleWithMap) {
        this.scaleWithMap = scaleWithMap;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public void setFlat(boolean flat) {
        this.flat = flat;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }
}
