/*
 * Hosts one vendor map view and hands its Map to callers. The first init builds a DidiMapDelegate
 * whatever vendor is passed, adds its view to fill this layout and wraps it in a Map; later init
 * calls only change that Map's vendor. Callbacks given to getMapAsync before the first init are
 * queued and run from a main-thread post once the Map exists, and those given afterwards run at
 * once on the caller's thread. Lifecycle calls go to the delegate and are dropped while it is
 * null, so calls made before init are never replayed.
 */
package com.didi.common.map;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.didi.common.map.adapter.didiadapter.DidiMapDelegate;
import com.didi.common.map.internal.IMapDelegate;

import java.util.ArrayList;
import java.util.List;

/**
 * The view that shows a map. {@link #init(MapVendor)} picks the vendor; the map is handed to the
 * callbacks of {@link #getMapAsync(OnMapReadyCallBack)}: at once when it exists, else on the main thread once it does.
 */
public class MapView extends FrameLayout {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Holds callbacks that arrived while map was still null; deliver drains it and onDestroy
     * empties it.
     */
    private final List<OnMapReadyCallBack> pendingCallbacks = new ArrayList<>();
    private IMapDelegate delegate;
    private Map map;
    private MapVendor mapVendor;

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The first call creates the map; a later call with another vendor switches the map's vendor
     * and tells its vendor-change listeners.
     */
    public void init(MapVendor vendor) {
        mapVendor = vendor;
        // A repeat call keeps the existing delegate, view and Map, so no second view is added and
        // queued callbacks are not posted again.
        if (map != null) {
            map.setMapVendor(vendor);
            return;
        }
        delegate = new DidiMapDelegate(getContext());
        addView(delegate.getView(), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        map = new Map(getContext(), delegate, vendor);
        // Delivery is posted instead of run inline, so queued callbacks run on the main thread
        // after init has returned; with an empty queue nothing is posted.
        if (!pendingCallbacks.isEmpty()) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    deliver();
                }
            });
        }
    }

    public MapVendor getMapVendor() {
        return mapVendor;
    }

    public Map getMap() {
        return map;
    }

    public void getMapAsync(OnMapReadyCallBack callback) {
        if (callback == null) {
            return;
        }
        if (map != null) {
            callback.onMapReady(map);
            return;
        }
        pendingCallbacks.add(callback);
    }

    private void deliver() {
        // The queue is copied and cleared before any callback runs, so each queued callback is
        // taken off the queue before it is called.
        List<OnMapReadyCallBack> callbacks = new ArrayList<>(pendingCallbacks);
        pendingCallbacks.clear();
        for (OnMapReadyCallBack callback : callbacks) {
            callback.onMapReady(map);
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        if (delegate != null) {
            delegate.onCreate(savedInstanceState);
        }
    }

    public void onStart() {
        if (delegate != null) {
            delegate.onStart();
        }
    }

    public void onResume() {
        if (delegate != null) {
            delegate.onResume();
        }
    }

    public void onPause() {
        if (delegate != null) {
            delegate.onPause();
        }
    }

    public void onStop() {
        if (delegate != null) {
            delegate.onStop();
        }
    }

    public void onDestroy() {
        // Removes a deliver that is still waiting in this view's handler, so callbacks queued
        // before init are not called once the view has been destroyed.
        mainHandler.removeCallbacksAndMessages(null);
        pendingCallbacks.clear();
        if (delegate != null) {
            delegate.onDestroy();
        }
    }

    public void onLowMemory() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }
}
