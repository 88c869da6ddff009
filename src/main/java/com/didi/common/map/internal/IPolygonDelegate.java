/*
 * Vendor-side handle for one polygon: all options at once, or fill colour, stroke colour and
 * stroke width on their own. Stroke width here is an int, while ICircleDelegate takes a float.
 */
package com.didi.common.map.internal;

import com.didi.common.map.model.PolygonOptions;
import com.didi.common.map.model.throwable.MapNotExistApiException;

public interface IPolygonDelegate extends IMapElementDelegate {
    void setPolygonOptions(PolygonOptions options) throws MapNotExistApiException;

    void setFillColor(int fillColor) throws MapNotExistApiException;

    void setStrokeColor(int strokeColor) throws MapNotExistApiException;

    void setStrokeWidth(int width) throws MapNotExistApiException;
}
