/*
 * Calls shared by the circle, line, marker, marker-group and polygon delegates, which all extend
 * it. Every method except getElement declares MapNotExistApiException. getElement returns a plain
 * Object, so callers must cast it to the vendor's type themselves.
 */
package com.didi.common.map.internal;

import com.didi.common.map.model.throwable.MapNotExistApiException;

/**
 * What every vendor element delegate does.
 */
public interface IMapElementDelegate {
    String getId() throws MapNotExistApiException;

    void remove() throws MapNotExistApiException;

    void setZIndex(int zIndex) throws MapNotExistApiException;

    int getZIndex() throws MapNotExistApiException;

    void setVisible(boolean visible) throws MapNotExistApiException;

    boolean isVisible() throws MapNotExistApiException;

    boolean isClickable() throws MapNotExistApiException;

    Object getElement();
}
