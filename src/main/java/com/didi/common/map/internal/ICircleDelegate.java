/*
 * Vendor-side handle for one drawn circle. Beyond the calls shared by all elements, it sets
 * centre, radius, colours and stroke width one at a time, or all together through
 * setCircleOptions. Each method declares the checked MapNotExistApiException.
 */
package com.didi.common.map.internal;

import com.didi.common.map.model.CircleOptions;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.throwable.MapNotExistApiException;

public interface ICircleDelegate extends IMapElementDelegate {
    void setCenter(LatLng center) throws MapNotExistApiException;

    void setFillColor(int fillColor) throws MapNotExistApiException;

    void setRadius(double radius) throws MapNotExistApiException;

    void setStrokeColor(int strokeColor) throws MapNotExistApiException;

    void setStrokeWidth(float strokeWidth) throws MapNotExistApiException;

    void setCircleOptions(CircleOptions options) throws MapNotExistApiException;
}
