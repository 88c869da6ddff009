/*
 * Circle delegate that draws and stores nothing: each setter discards its argument and each getter
 * returns a fixed default, so reading a value back never shows what was set. None of its methods
 * throws the declared MapNotExistApiException, and calls may come in any order.
 */
package com.didi.common.map.adapter.emptymapadapter;

import com.didi.common.map.internal.ICircleDelegate;
import com.didi.common.map.model.CircleOptions;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.throwable.MapNotExistApiException;
import com.didi.hotpatch.Hack;

public class CircleDelegate implements ICircleDelegate {

    /**
     * The string argument is ignored, and the object holds no state.
     */
    public CircleDelegate(String str) {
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
     * Returns 0 even after setZIndex, so setZIndex(5) followed by getZIndex() still yields 0.
     */
    @Override
    public int getZIndex() throws MapNotExistApiException {
        return 0;
    }

    @Override
    public void setVisible(boolean visible) throws MapNotExistApiException {

    }

    @Override
    public boolean isVisible() throws MapNotExistApiException {
        return false;
    }

    @Override
    public boolean isClickable() throws MapNotExistApiException {
        return false;
    }

    /**
     * Returns null, so a caller that unwraps the native element must handle null.
     */
    @Override
    public Object getElement() {
        return null;
    }

    @Override
    public void setCenter(LatLng latLng) throws MapNotExistApiException {

    }

    @Override
    public void setFillColor(int fillColor) throws MapNotExistApiException {

    }

    @Override
    public void setRadius(double radius) throws MapNotExistApiException {

    }

    @Override
    public void setStrokeColor(int strokeColor) throws MapNotExistApiException {

    }

    @Override
    public void setStrokeWidth(float strokeWidth) throws MapNotExistApiException {

    }

    /**
     * The whole options object is dropped, like the single-field setters, so center, radius and
     * colors stay unset.
     */
    @Override
    public void setCircleOptions(CircleOptions circleOptions) throws MapNotExistApiException {

    }
}
