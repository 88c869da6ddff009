/*
 * Holds one marker's settings as mutable fields. Most setters return this object, so calls chain
 * and one instance is changed in place; Marker2 keeps working on the same object. Defaults are
 * alpha 1, enabled, not pinned, not clickable and not auto-colliding. Anchor, offsets and z-index
 * start at zero, and the position starts null.
 */
package com.didi.map.core.line;

import android.graphics.Bitmap;

import com.didi.hotpatch.Hack;
import com.didi.map.core.point.GeoPoint;

public class MarkerOptions2 {
    /**
     * Anchors are fractions of the bitmap size used by Marker2's bounds methods: anchorX 0.5
     * centres the bitmap horizontally on the point, and anchorY 1.0 puts the point at the bitmap's
     * bottom edge.
     */
    private float anchorX, anchorY, alpha = 1, rotation;
    private boolean draggable, pinned = false, autoCollide = false, 
            clickable = false, scaleWithMap, expanded, enabled = true;
    private GeoPoint position;
    protected String iconName;
    private Bitmap[] icons;
    /**
     * Offsets are pixels added to both box corners in Marker2's bounds methods, after the anchor
     * shift.
     */
    private int zIndex, offsetX, offsetY;

    public MarkerOptions2() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    public MarkerOptions2 setAlpha(float alpha) {
        this.alpha = alpha;
        return this;
    }

    public MarkerOptions2 setAnchor(float anchorX, float anchorY) {
        this.anchorX = anchorX;
        this.anchorY = anchorY;
        return this;
    }

    public MarkerOptions2 setZIndex(int zIndex) {
        this.zIndex = zIndex;
        return this;
    }

    public MarkerOptions2 setPosition(GeoPoint position) {
        this.position = position;
        return this;
    }

    /**
     * The varargs array is stored by reference, so later changes the caller makes to it show
     * through getIcons.
     */
    public MarkerOptions2 setIcon(String name, Bitmap... bitmaps) {
        this.iconName = name;
        this.icons = bitmaps;
        return this;
    }
    
    /**
     * Returns void, unlike the chained setters, so it cannot sit inside a setter chain.
     */
    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public boolean isClickable() {
        return this.clickable;
    }
    
    public MarkerOptions2 setRotation(float rotation) {
        this.rotation = rotation;
        return this;
    }

    public MarkerOptions2 setAutoCollide(boolean autoCollide) {
        this.autoCollide = autoCollide;
        return this;
    }
    
    public GeoPoint getPosition() {
        return this.position;
    }

    public MarkerOptions2 setPinned(boolean pinned) {
        this.pinned = pinned;
        return this;
    }

    public Bitmap[] getIcons() {
        return this.icons;
    }

    public MarkerOptions2 setScaleWithMap(boolean scaleWithMap) {
        this.scaleWithMap = scaleWithMap;
        return this;
    }

    public String getIconName() {
        return this.iconName;
    }

    public MarkerOptions2 setDraggable(boolean draggable) {
        this.draggable = draggable;
        return this;
    }

    public boolean isPinned() {
        return this.pinned;
    }

    public MarkerOptions2 setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    public float getAlpha() {
        return this.alpha;
    }

    public float getAnchorX() {
        return this.anchorX;
    }
    
    public float getAnchorY() {
        return this.anchorY;
    }
    
    public int getZIndex() {
        return this.zIndex;
    }

    public boolean isExpanded() {
        return this.expanded;
    }
    
    public boolean isScaleWithMap() {
        return this.scaleWithMap;
    }    

    public int getOffsetX() {
        return this.offsetX;
    }

    public int getOffsetY() {
        return this.offsetY;
    }
    
    public float getRotation() {
        return this.rotation;
    }

    public boolean isDraggable() {
        return this.draggable;
    }

    public boolean isAutoCollide() {
        return this.autoCollide;
    }

    public boolean isEnabled() {
        return this.enabled;
    }
}
