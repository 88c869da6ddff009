/*
 * Wraps a vendor circle delegate with its options and tag. Each setter writes the options first
 * and then the delegate. Each call to the delegate catches MapNotExistApiException and hands it to
 * MapExceptionHandler, so the circle keeps working on a vendor that lacks the API.
 */
package com.didi.common.map.model;

import com.didi.common.map.internal.ICircleDelegate;
import com.didi.common.map.internal.IMapElement;
import com.didi.common.map.internal.MapExceptionHandler;
import com.didi.common.map.model.throwable.MapNotExistApiException;

/**
 * A circle on the map, its radius in meters.
 */
public class Circle implements IMapElement {
    private final ICircleDelegate delegate;
    private final CircleOptions options;
    private final String tag;

    public Circle(String tag, ICircleDelegate delegate, CircleOptions options) {
        this.tag = tag;
        this.delegate = delegate;
        this.options = options;
    }

    public String getTag() {
        return tag;
    }

    public CircleOptions getOptions() {
        return options;
    }

    /**
     * Returns null when the vendor has no id call, so callers must allow a null id.
     */
    @Override
    public String getId() {
        try {
            return delegate.getId();
        } catch (MapNotExistApiException e) {
            MapExceptionHandler.handleMapNotExistApiException(e);
            return null;
        }
    }

    /**
     * The options are updated before the delegate call, so getOptions shows the new center even if
     * the vendor throws.
     */
    public void setCenter(LatLng center) {
        options.center(center);
        try {
            delegate.setCenter(center);
        } catch (MapNotExistApiException e) {
            MapExceptionHandler.handleMapNotExistApiException(e);
        }
    }

    public void setRadius(double radius) {
        options.radius(radius);
        try {
            delegate.setRadius(radius);
        } catch (MapNotExistApiException e) {
            MapExceptionHandler.handleMapNotExistApiException(e);
        }
    }

    /**
     * Only the vendor circle is removed; the options and tag stay on this object.
     */
    public void remove() {
        try {
            delegate.remove();
        } catch (MapNotExistApiException e) {
            MapExceptionHandler.handleMapNotExistApiException(e);
        }
    }
}
