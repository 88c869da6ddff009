/*
 * Polygon delegate that renders and keeps nothing: setters discard their values and getters return
 * constants. Unlike the circle and line delegates, getId here returns null instead of an empty
 * string.
 */
package com.didi.common.map.adapter.emptymapadapter;

import com.didi.common.map.internal.IPolygonDelegate;
import com.didi.common.map.model.PolygonOptions;
import com.didi.common.map.model.throwable.MapNotExistApiException;
import com.didi.hotpatch.Hack;

public class PolygonDelegate implements IPolygonDelegate {
    public PolygonDelegate(String str) {
        // Never runs; only keeps a reference to Hack
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
    }

    /**
     * Returns a null id, so calling a method such as equals on the result throws
     * NullPointerException; compare it with a null-safe helper.
     */
    @Override
    public String getId() throws MapNotExistApiException {
        return null;
    }

    @Override
    public void remove() throws MapNotExistApiException {

    }

    @Override
    public void setZIndex(int zIndex) throws MapNotExistApiException {

    }

    @Override
    public int getZIndex() throws MapNotExistApiException {
        return 0;
    }

    @Override
    public void setVisible(boolean visible) throws MapNotExistApiException {

    }

    /**
     * Always false, and setVisible(true) does not change it.
     */
    @Override
    public boolean isVisible() throws MapNotExistApiException {
        return false;
    }

    @Override
    public boolean isClickable() throws MapNotExistApiException {
        return false;
    }

    @Override
    public Object getElement() {
        return null;
    }

    /**
     * The options object is ignored, as are the fill color, stroke color and integer stroke width
     * set separately below.
     */
    @Override
    public void setPolygonOptions(PolygonOptions polygonOptions) throws MapNotExistApiException {

    }

    @Override
    public void setFillColor(int fillColor) throws MapNotExistApiException {

    }

    @Override
    public void setStrokeColor(int strokeColor) throws MapNotExistApiException {

    }

    @Override
    public void setStrokeWidth(int width) throws MapNotExistApiException {

    }
}
