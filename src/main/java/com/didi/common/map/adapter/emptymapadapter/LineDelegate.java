/*
 * Line delegate that does nothing: setters, animation calls and listener registrations return
 * without effect, and getters return fixed defaults of empty string, 0, false or null. Because
 * nothing is stored, no setter's value can be read back, and none of the declared
 * MapNotExistApiException throws occur.
 */
package com.didi.common.map.adapter.emptymapadapter;

import android.graphics.Bitmap;

import com.didi.common.map.Map;
import com.didi.common.map.internal.ILineDelegate;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.Line;
import com.didi.common.map.model.LineOptions;
import com.didi.common.map.model.animation.Animation;
import com.didi.common.map.model.animation.AnimationListener;
import com.didi.common.map.model.throwable.MapNotExistApiException;
import com.didi.hotpatch.Hack;

import java.util.List;

public class LineDelegate implements ILineDelegate {
    /**
     * The string argument is dropped, and instances hold no fields.
     */
    public LineDelegate(String str) {
        // Never runs; only keeps a reference to Hack
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
    }

    @Override
    public String getId() throws MapNotExistApiException {
        return "";
    }

    @Override
    public void remove() throws MapNotExistApiException {

    }

    @Override
    public void setZIndex(int zIndex) throws MapNotExistApiException {

    }

    /**
     * Returns 0 whatever setZIndex received, so setZIndex(3) then getZIndex() gives 0.
     */
    @Override
    public int getZIndex() throws MapNotExistApiException {
        return 0;
    }

    @Override
    public void setVisible(boolean visible) throws MapNotExistApiException {

    }

    /**
     * Returns false even after setVisible(true), so callers that gate work on visibility will skip
     * it.
     */
    @Override
    public boolean isVisible() throws MapNotExistApiException {
        return false;
    }

    @Override
    public boolean isClickable() throws MapNotExistApiException {
        return false;
    }

    /**
     * Returns null rather than a platform object, so any cast or dereference of the result needs a
     * null check.
     */
    @Override
    public Object getElement() {
        return null;
    }

    @Override
    public void setLineOptions(LineOptions lineOptions) throws MapNotExistApiException {

    }

    @Override
    public void setPoints(List<LatLng> list) throws MapNotExistApiException {

    }

    @Override
    public void setWidth(double width) throws MapNotExistApiException {

    }

    @Override
    public void setColor(int color) throws MapNotExistApiException {

    }

    @Override
    public void setBitmap(Bitmap bp) throws MapNotExistApiException {

    }

    @Override
    public void setStretchFactor(int factor) throws MapNotExistApiException {

    }

    @Override
    public void setLineJoinType(int joinType) throws MapNotExistApiException {

    }

    @Override
    public void setMultiColorLineInfo(LineOptions.MultiColorLineInfo[] multiColorLineInfoArr) throws MapNotExistApiException {

    }

    @Override
    public void setLineEndType(int lineEndType) throws MapNotExistApiException {

    }

    /**
     * The listener is not kept, and startAnimation below does nothing, so no animation callback is
     * ever delivered.
     */
    @Override
    public void setAnimationListener(AnimationListener animationListener) throws MapNotExistApiException {

    }

    @Override
    public void startAnimation(Animation animation) throws MapNotExistApiException {

    }

    /**
     * Neither the listener nor the line is stored, so clicks are never reported.
     */
    @Override
    public void setOnLineClickListener(Map.OnLineClickListener onLineClickListener, Line line) throws MapNotExistApiException {

    }
}
