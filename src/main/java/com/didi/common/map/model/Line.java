/*
 * Wraps a vendor polyline delegate with its options and tag. setPoints replaces the points held in
 * the options and then sends them to the delegate. Delegate calls catch MapNotExistApiException
 * and pass it to MapExceptionHandler.
 */
package com.didi.common.map.model;

import com.didi.common.map.internal.ILineDelegate;
import com.didi.common.map.internal.IMapElement;
import com.didi.common.map.internal.MapExceptionHandler;
import com.didi.common.map.model.throwable.MapNotExistApiException;

import java.util.ArrayList;
import java.util.List;

/**
 * A polyline on the map.
 */
public class Line implements IMapElement {
    private final ILineDelegate delegate;
    private final LineOptions options;
    private final String tag;

    public Line(String tag, ILineDelegate delegate, LineOptions options) {
        this.tag = tag;
        this.delegate = delegate;
        this.options = options;
    }

    public String getTag() {
        return tag;
    }

    public LineOptions getOptions() {
        return options;
    }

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
     * Returns the options' own live list, so changing it changes the stored points without telling
     * the vendor.
     */
    public List<LatLng> getPoints() {
        return options.getPoints();
    }

    public void setPoints(List<LatLng> points) {
        // If the caller passes the list that getPoints returned, the clear below would empty the
        // input too. Without this copy, setPoints(line.getPoints()) would leave the line with no
        // points.
        if (points == options.getPoints()) {
            points = new ArrayList<LatLng>(points);
        }
        options.getPoints().clear();
        options.add(points);
        try {
            // The delegate gets the caller's list, or the copy, never the options' internal list.
            delegate.setPoints(points);
        } catch (MapNotExistApiException e) {
            MapExceptionHandler.handleMapNotExistApiException(e);
        }
    }

    public void remove() {
        try {
            delegate.remove();
        } catch (MapNotExistApiException e) {
            MapExceptionHandler.handleMapNotExistApiException(e);
        }
    }
}
