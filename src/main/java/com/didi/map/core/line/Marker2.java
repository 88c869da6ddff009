/*
 * Represents one map marker as an Overlay. A MarkerOptions2 holds its settings, and a MarkerSprite
 * built from those options is what the canvas draws. Most setters write the value into the options
 * and, when a sprite exists, mirror it to the sprite and mark it dirty. Both bounds methods place
 * the sprite's current bitmap around the marker's reference point using the anchor fraction and
 * the pixel offset. computeBounds turns the corners back into geo E6 values, while
 * computeScreenBounds keeps pixels. onTap hit-tests the pixel box, switches the sprite state and
 * notifies the click listener.
 */
package com.didi.map.core.line;

import android.graphics.Bitmap;
import android.graphics.Rect;

import com.didi.hotpatch.Hack;
import com.didi.map.config.MarkerSprite;
import com.didi.map.core.base.OnMapTransformer;
import com.didi.map.core.base.impl.MapCanvas;
import com.didi.map.core.point.DoublePoint;
import com.didi.map.core.point.GeoPoint;

public class Marker2 implements Overlay {
    /**
     * Current settings, read without a null check by getPosition, getZIndex, getAnchorY,
     * getRotation, draw and the setters, so those need it non-null.
     */
    protected MarkerOptions2 options;
    /**
     * Drawn object built from the options; it stays null after the no-argument constructor until
     * setOptions creates it.
     */
    protected MarkerSprite sprite;
    /**
     * Reference point of the latest bounds computation, replaced each time computeBounds or
     * computeScreenBounds runs.
     */
    protected DoublePoint screenPosition = new DoublePoint();
    /**
     * Checked only by draw and onTap; changing it touches neither the options nor the sprite.
     */
    private boolean visible = true;
    /**
     * Called with this marker as its argument after onTap registers a hit; while it is null the
     * notification is skipped.
     */
    protected MarkerListener clickListener;

    /**
     * Leaves options and sprite null, so setOptions must run before any method that dereferences
     * options without a check, such as getPosition or setAlpha.
     */
    public Marker2() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    /**
     * Requires non-null options: icon, position, anchor and offsets go into the sprite
     * constructor, and the flags it does not take are forwarded afterwards.
     */
    public Marker2(MarkerOptions2 options) {
        this.options = options;
        this.sprite = new MarkerSprite(this.options.getIconName(), this.options
                .getPosition(), this.options.getAnchorX(), this.options
                .getAnchorY(), this.options.getOffsetX(), this.options
                .getOffsetY(), this.options.getIcons());
        this.sprite.setDraggable(options.isDraggable());
        this.sprite.setAutoCollide(options.isAutoCollide());
        this.sprite.setZIndex(options.getZIndex());
        this.sprite.setScaleWithMap(options.isScaleWithMap());
        this.sprite.setClickable(options.isClickable());
        this.visible = true;

    }

    @Override
    public Rect computeBounds(OnMapTransformer trans) {
        // Without a sprite, options or position there is nothing to place, so the caller gets null
        // bounds.
        if ((this.sprite == null) || (this.options == null)
                || (this.options.getPosition() == null)) {
            return null;
        }
        // An active sprite takes its reference point straight from the position's E6 longitude and
        // latitude instead of projecting it through the transformer.
        if (this.isSpriteActive()) {
            GeoPoint loc = this.getPosition();
            DoublePoint tp = new DoublePoint(0, 0);
            if (loc != null) {
                tp.x = loc.getLongitudeE6();
                tp.y = loc.getLatitudeE6();
            }
            this.screenPosition = tp;
        } else {
            this.screenPosition = trans.toScreentLocation(this.getPosition());
        }

        DoublePoint ptLeftTop = new DoublePoint();
        DoublePoint ptRightBottom = new DoublePoint();
        // Only the bitmap at the sprite's current index sets the size; a missing bitmap gives a
        // zero-sized box at the reference point.
        Bitmap bitmap = this.sprite.getBitmap(this.sprite.getCurrentIndex());
        int width = 0, height = 0;
        if (bitmap != null) {
            width = bitmap.getWidth();
            height = bitmap.getHeight();
        }
        ptLeftTop.x = this.screenPosition.x;
        ptRightBottom.x = this.screenPosition.x + width;
        ptLeftTop.y = this.screenPosition.y;
        ptRightBottom.y = this.screenPosition.y + height;

        // The anchor fraction shifts the box so the reference point sits inside the bitmap: for a
        // 40x60 bitmap at (100, 200) with anchor (0.5, 1.0), px is 20 and py is 60, giving corners
        // (80, 140) and (120, 200). Both products are truncated to int.
        int px = (int) (width * this.options.getAnchorX());
        int py = (int) (height * this.options.getAnchorY());
        ptLeftTop.x -= px;
        ptRightBottom.x -= px;
        ptLeftTop.y -= py;
        ptRightBottom.y -= py;

        // The pixel offsets from the options then move both corners by the same amount.
        int offsetx = this.options.getOffsetX();
        int offsety = this.options.getOffsetY();
        ptLeftTop.x += offsetx;
        ptRightBottom.x += offsetx;
        ptLeftTop.y += offsety;
        ptRightBottom.y += offsety;

        // The pixel corners are mapped back to geo points, so the Rect holds E6 values: left and
        // bottom come from the left-top corner, right and top from the right-bottom corner.
        GeoPoint pt1 = trans.fromScreenLocation(ptLeftTop);
        GeoPoint pt2 = trans.fromScreenLocation(ptRightBottom);
        Rect bounds = new Rect(pt1.getLongitudeE6(), pt2.getLatitudeE6(), pt2
                .getLongitudeE6(), pt1.getLatitudeE6());
        return bounds;
    }

    public GeoPoint getPosition() {
        return this.options.getPosition();
    }

    /**
     * MarkerOptions2 setters return the same object, so the reassignment keeps the same options
     * instance. Marking the sprite dirty flags the change on it.
     */
    public void setAlpha(float alpha) {
        this.options = this.options.setAlpha(alpha);
        if (this.sprite != null) {
            this.sprite.setAlpha(alpha);
            this.sprite.setDirty(true);
        }
    }

    /**
     * The new anchor feeds both bounds methods through the options as well as the sprite's own
     * anchor.
     */
    public void setAnchor(float anchorX, float anchorY) {
        this.options = this.options.setAnchor(anchorX, anchorY);
        if (this.sprite != null) {
            this.sprite.setAnchor(anchorX, anchorY);
            this.sprite.setDirty(true);
        }
    }

    public void setZIndex(int zIndex) {
        this.options = this.options.setZIndex(zIndex);
        if (this.sprite != null) {
            this.sprite.setZIndex(zIndex);
            this.sprite.setDirty(true);
        }
    }

    /**
     * The bounds methods and draw read the new position from the options.
     */
    public void setPosition(GeoPoint position) {
        this.options = this.options.setPosition(position);
        if (this.sprite != null) {
            this.sprite.setPosition(position);
            this.sprite.setDirty(true);
        }
    }

    /**
     * The options keep the caller's bitmap array itself, and the sprite receives the same name and
     * bitmaps.
     */
    public void setIcon(String iconName, Bitmap... bitmaps) {
        this.options = this.options.setIcon(iconName, bitmaps);
        if (this.sprite != null) {
            this.sprite.setIcon(iconName, bitmaps);
        }
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    /**
     * Hidden markers and markers without a sprite draw nothing. Otherwise every placement flag
     * comes from the options, with the rotation truncated to int.
     */
    @Override
    public void draw(MapCanvas canvas,
            OnMapTransformer trans) {
        if (!this.isVisible() || (this.sprite == null)) {
            return;
        }
        canvas.drawMarker(this.options.getPosition(), this.sprite, 
                this.options.isPinned(), this.options.getZIndex(), 
                this.options.isExpanded(), this.options.isEnabled(),
                (int)this.options.getRotation());
    }

    /**
     * A null argument is ignored. With no current options, the argument becomes them. Otherwise
     * only alpha, anchor, pinned, z-index, rotation and scale-with-map are copied into the
     * existing object, so its position, icon, offsets and other flags stay as they were.
     */
    public void setOptions(MarkerOptions2 options) {
        if (options != null) {
            if (this.options == null) {
                this.options = options;
            } else {
                this.options.setAlpha(options.getAlpha());
                this.options.setAnchor(options.getAnchorX(), options
                        .getAnchorY());
                this.options.setPinned(options.isPinned());
                this.options.setZIndex(options.getZIndex());
                this.options.setRotation(options.getRotation());
                this.options.setScaleWithMap(options.isScaleWithMap());
            }
            // A sprite is built only when none exists; an existing sprite keeps its icon and
            // position.
            if (this.sprite == null) {
                this.sprite = new MarkerSprite(this.options.getIconName(), this.options
                        .getPosition(), this.options.getAnchorX(),
                        this.options.getAnchorY(),
                        this.options.getOffsetX(),
                        this.options.getOffsetY(), this.options.getIcons());
            }
            // Alpha and anchor come from the merged options, while the z-index and the draggable,
            // auto-collide, scale-with-map and clickable flags come straight from the argument.
            this.sprite.setAlpha(this.options.getAlpha());
            this.sprite.setAnchor(this.options.getAnchorX(),
                    this.options.getAnchorY());
            this.sprite.setZIndex(options.getZIndex());
            this.sprite.setDraggable(options.isDraggable());
            this.sprite.setAutoCollide(options.isAutoCollide());
            this.sprite.setScaleWithMap(options.isScaleWithMap());
            this.sprite.setClickable(options.isClickable());
        }
    }

    /**
     * Hidden markers and markers without options or a position never report a hit.
     */
    @Override
    public boolean onTap(OnMapTransformer trans, float x, float y) {
        if (!this.isVisible()) {
            return false;
        }
        if ((this.options == null) || (this.options.getPosition() == null)) {
            return false;
        }
        boolean hit = false;
        // computeScreenBounds returns null when there is no sprite, so the sprite is dereferenced
        // only when a rect exists.
        Rect rect = this.computeScreenBounds(trans);
        if (rect != null) {
            hit = rect.contains((int) x, (int) y);
            // The sprite state follows the latest tap that reaches this marker: 1 on a hit, 0 on a
            // miss. getSpriteState reads it and resetSpriteState clears it.
            if (hit) {
                this.sprite.setState(1);
            } else {
                this.sprite.setState(0);
            }
            // The listener fires only on a hit, before true is returned to the caller.
            if (hit && this.clickListener != null) {
                this.clickListener.onEvent(this);
            }
        }
        return hit;
    }

    public int getZIndex() {
        return this.options.getZIndex();
    }

    /**
     * Repeats the placement of computeBounds but returns the pixel box with its corners truncated
     * to int. onTap tests tap coordinates against this box.
     */
    public Rect computeScreenBounds(OnMapTransformer trans) {
        if ((this.sprite == null) || (this.options == null)
                || (this.options.getPosition() == null)) {
            return null;
        }
        if (this.isSpriteActive()) {
            GeoPoint loc = this.getPosition();
            DoublePoint tp = new DoublePoint(0, 0);
            if (loc != null) {
                tp.x = loc.getLongitudeE6();
                tp.y = loc.getLatitudeE6();
            }
            this.screenPosition = tp;
        } else {
            this.screenPosition = trans.toScreentLocation(this.getPosition());
        }

        DoublePoint ptLeftTop = new DoublePoint();
        DoublePoint ptRightBottom = new DoublePoint();
        Bitmap bitmap = this.sprite.getBitmap(this.sprite.getCurrentIndex());
        int width = 0, height = 0;
        if (bitmap != null) {
            width = bitmap.getWidth();
            height = bitmap.getHeight();
        }
        ptLeftTop.x = this.screenPosition.x;
        ptRightBottom.x = this.screenPosition.x + width;
        ptLeftTop.y = this.screenPosition.y;
        ptRightBottom.y = this.screenPosition.y + height;

        int px = (int) (width * this.options.getAnchorX());
        int py = (int) (height * this.options.getAnchorY());
        ptLeftTop.x -= px;
        ptRightBottom.x -= px;
        ptLeftTop.y -= py;
        ptRightBottom.y -= py;

        int offsetx = this.options.getOffsetX();
        int offsety = this.options.getOffsetY();
        ptLeftTop.x += offsetx;
        ptRightBottom.x += offsetx;
        ptLeftTop.y += offsety;
        ptRightBottom.y += offsety;

        Rect bounds = new Rect((int) ptLeftTop.x, (int) ptLeftTop.y,
                (int) ptRightBottom.x, (int) ptRightBottom.y);
        return bounds;
    }

    /**
     * The rotation is stored only in the options, which draw hands to the canvas; the sprite is
     * just flagged as changed.
     */
    public void setRotation(float rotation) {
        this.options = this.options.setRotation(rotation);
        if (this.sprite != null) {
            this.sprite.setDirty(true);
        }
    }

    /**
     * Changes only the sprite's screen anchor. The options anchor used by the bounds methods is
     * left as it was.
     */
    public void setSpriteAnchor(float anchorX, float anchorY) {
        if (this.sprite != null) {
            this.sprite.setScreenAnchor(anchorX, anchorY);
            this.sprite.setDirty(true);
        }
    }

    /**
     * Stored on the sprite only; without a sprite the call has no effect.
     */
    public void setFlat(boolean flat) {
        if (this.sprite != null) {
            this.sprite.setFlat(flat);
            this.sprite.setDirty(true);
        }
    }

    public float getAnchorY() {
        return this.options.getAnchorY();
    }

    public float getRotation() {
        return this.options.getRotation();
    }

    public MarkerSprite getSprite() {
        return this.sprite;
    }

    public boolean isVisible() {
        return this.visible;
    }

    /**
     * False when there is no sprite.
     */
    public boolean isSpriteActive() {
        return (this.sprite != null) ? this.sprite.isActive() : false;
    }

    /**
     * -1 signals that no sprite exists. Otherwise it returns the state field written by onTap and
     * resetSpriteState.
     */
    public int getSpriteState() {
        return (this.sprite != null) ? this.sprite.state : -1;
    }

    /**
     * This scale getter and the other scale and offset getters return 0 when there is no sprite.
     */
    public float getSpriteScaleX() {
        return (this.sprite != null) ? this.sprite.getScaleX() : 0;
    }

    public float getSpriteScaleY() {
        return (this.sprite != null) ? this.sprite.getScaleY() : 0;
    }

    public float getSpriteOffsetX() {
        return (this.sprite != null) ? this.sprite.getOffsetX() : 0;
    }

    public float getSpriteOffsetY() {
        return (this.sprite != null) ? this.sprite.getOffsetY() : 0;
    }
    
    /**
     * Defaults to false without options, while isEnabled defaults to true.
     */
    public boolean isPinned() {
        return (this.options != null) ? this.options.isPinned() : false;
    }
    
    public boolean updateExpanded() {
        if (this.options != null) {
            this.options.isExpanded();
        }
        return false;
    }
    
    public boolean isEnabled() {
        return (this.options != null) ? this.options.isEnabled() : true;
    }
    
    /**
     * Writes the state field directly without marking the sprite dirty; nothing happens without a
     * sprite.
     */
    public void resetSpriteState() {
        if (this.sprite != null) {
            this.sprite.state = 0;
        }
    }
}
