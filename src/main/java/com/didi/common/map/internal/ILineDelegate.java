/*
 * Vendor-side handle for one drawn line. It takes points, width, a colour or bitmap texture,
 * stretch factor, join and end types and multi-colour segments, each set alone or together through
 * setLineOptions, and it also wires up animations and clicks. The join type, end type and stretch
 * factor are plain ints, and this interface does not fix their allowed values. Every method
 * declares the checked MapNotExistApiException.
 */
package com.didi.common.map.internal;

import android.graphics.Bitmap;

import com.didi.common.map.Map;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.Line;
import com.didi.common.map.model.LineOptions;
import com.didi.common.map.model.animation.Animation;
import com.didi.common.map.model.animation.AnimationListener;
import com.didi.common.map.model.throwable.MapNotExistApiException;

import java.util.List;

public interface ILineDelegate extends IMapElementDelegate {
    void setLineOptions(LineOptions options) throws MapNotExistApiException;

    void setPoints(List<LatLng> points) throws MapNotExistApiException;

    void setWidth(double width) throws MapNotExistApiException;

    void setColor(int color) throws MapNotExistApiException;

    void setBitmap(Bitmap bitmap) throws MapNotExistApiException;

    void setStretchFactor(int factor) throws MapNotExistApiException;

    void setLineJoinType(int joinType) throws MapNotExistApiException;

    void setMultiColorLineInfo(LineOptions.MultiColorLineInfo[] info) throws MapNotExistApiException;

    void setLineEndType(int endType) throws MapNotExistApiException;

    void setAnimationListener(AnimationListener listener) throws MapNotExistApiException;

    void startAnimation(Animation animation) throws MapNotExistApiException;

    /**
     * Receives the common Line together with the listener, as the marker delegate does for its own
     * listeners.
     */
    void setOnLineClickListener(Map.OnLineClickListener listener, Line line) throws MapNotExistApiException;
}
