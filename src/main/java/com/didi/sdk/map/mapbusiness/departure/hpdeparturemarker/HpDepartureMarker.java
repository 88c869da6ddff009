package com.didi.sdk.map.mapbusiness.departure.hpdeparturemarker;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.didi.common.map.model.LatLng;
import com.didi.sdk.map.mapbusiness.departure.extra.DepartureParam;
import com.didi.sdk.map.mapbusiness.departure.widget.DepartureMarkerView;

/**
 * The departure pin on a map: a DepartureMarkerView laid over the map view so that the pin's
 * point stands on the map's centre, which is where the departure is read from.
 */
public class HpDepartureMarker {

    private static final String VIEW_TAG = "departure_marker";
    /** Set once the pin (and its guide) has been shown. */
    public static boolean hasShowedGuide = false;

    private final DepartureMarkerView markerView;

    private HpDepartureMarker(DepartureMarkerView markerView) {
        this.markerView = markerView;
    }

    /** Adds the pin over the map of the param; the map is centred on latLng already. */
    public static HpDepartureMarker addMarker(DepartureParam param, LatLng latLng) {
        ViewGroup host = host(param);
        if (host == null) {
            return null;
        }
        removeMarker(param);
        DepartureMarkerView view = new DepartureMarkerView(param.getContext());
        view.setTag(VIEW_TAG);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        // The view's bottom (the pin's point) sits on the map's vertical centre.
        lp.bottomMargin = param.getMap().getHeight() / 2;
        host.addView(view, lp);
        hasShowedGuide = true;
        return new HpDepartureMarker(view);
    }

    public static void removeMarker(DepartureParam param) {
        ViewGroup host = host(param);
        if (host != null) {
            View old = host.findViewWithTag(VIEW_TAG);
            if (old != null) {
                host.removeView(old);
            }
        }
    }

    private static ViewGroup host(DepartureParam param) {
        if (param == null || param.getMap() == null || param.getMap().getView() == null) {
            return null;
        }
        Object parent = param.getMap().getView().getParent();
        return parent instanceof ViewGroup ? (ViewGroup) parent : null;
    }

    public DepartureMarkerView getMarker() {
        return markerView;
    }

    public void startLoadingAnimation() {
        markerView.startLoadingAnimation();
    }

    /** Back to the plain pin: no loading shown. */
    public void setNormal() {
        markerView.stopLoadingAnimation();
    }

    public void startJumpAnimation(DepartureMarkerView.AnimationFinishListener listener) {
        markerView.startJumpAnimation(listener);
    }

    public int getMakerHeight(DepartureParam param) {
        return markerView.getPinHeight();
    }
}
