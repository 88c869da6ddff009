package com.didi.map.outer.map;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The view the navigation SDK's map shows in; the controllers also hand it to the map as its
 * listener. Its map is the own engine's map on this view.
 */
public class MapView extends FrameLayout implements MapEventListener {
    private DidiMap_V1 map;

    public MapView(Context context) {
        super(context);
    }

    private boolean onTop;
    private boolean resumed;
    private boolean destroyed;

    public DidiMap getMap() {
        if (map == null) {
            map = new DidiMap_V1(this, getContext());
        }
        return map;
    }

    public void setOnTop(boolean onTop) {
        this.onTop = onTop;
    }

    public boolean isOnTop() {
        return onTop;
    }

    public void onStart() {
    }

    public void onResume() {
        resumed = !destroyed;
    }

    public void onPause() {
        resumed = false;
    }

    public void onStop() {
        resumed = false;
    }

    public void onDestroy() {
        resumed = false;
        destroyed = true;
        if (map != null) {
            map.onDestroy();
        }
    }

    public boolean isResumed() {
        return resumed;
    }
}
