/*
 * Hosts one reference-counted MapView inside a FrameLayout that is created in onCreateView.
 * acquireMapView creates the view on first use, drives it straight to the resumed state and
 * attaches it, while callers that arrive before the asynchronous map is ready are queued.
 * releaseMapView tears the view down when the count reaches zero. The fragment's lifecycle
 * callbacks are forwarded to the view whenever one exists, so it follows the host's pause, stop
 * and destroy. acquireMapView needs onCreateView to have run first, because it adds the view to
 * the container.
 */
package com.didi.soda.customer.layer;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import com.didi.common.map.Map;
import com.didi.common.map.MapVendor;
import com.didi.common.map.MapView;
import com.didi.common.map.OnMapReadyCallBack;

@SuppressWarnings({"ConstantConditions", "BooleanMethodIsAlwaysInverted"})
public class MapFragment extends Fragment {
    @SuppressWarnings("unused")
    private static final String TAG = "MapFragment";
    // Static and true, so a count of zero or less destroys the view in releaseMapView.
    private static boolean removeOnIdle = true;
    private MapView mapView;
    // Stays null until the asynchronous ready callback sets it; isMapReady and getMap read it.
    private Map map;
    private FrameLayout container;
    // Counts acquires minus releases. For example, two acquires and one release leave 1 and the
    // view is kept; the second release brings it to 0 and destroys the view.
    private int refCount = 0;
    // Callers that acquired after the view was created but before the map arrived; guarded by this
    // fragment's lock.
    private final List<OnMapReadyCallBack> pendingCallbacks = new ArrayList<OnMapReadyCallBack>();

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        this.container = new FrameLayout(getActivity());
        return this.container;
    }

    public boolean isMapReady() {
        return map != null;
    }

    public Map getMap() {
        return map;
    }

    public MapView getMapView() {
        return mapView;
    }

    // On reuse the callback fires at once with the current map, or waits for the first async
    // ready callback if it has not arrived yet.
    public synchronized MapView acquireMapView(final OnMapReadyCallBack callback) {
        // The caller that creates the view is not queued; its callback is invoked directly by the
        // async listener, ahead of any waiters.
        if (mapView != null) {
            if (map != null) {
                callback.onMapReady(map);
            } else {
                pendingCallbacks.add(callback);
            }
        } else {
            // Built with the application context rather than the activity.
            mapView = new MapView(getActivity().getApplicationContext());
            mapView.init(MapVendor.DIDI);
            mapView.getMapAsync(new OnMapReadyCallBack() {
                @Override
                public void onMapReady(final Map thisMap) {
                    List<OnMapReadyCallBack> waiting;
                    // The map is published and the queue is copied under the lock, and the
                    // callbacks then run outside it, so other threads are not blocked while they
                    // execute.
                    synchronized (MapFragment.this) {
                        map = thisMap;
                        waiting = new ArrayList<OnMapReadyCallBack>(pendingCallbacks);
                        pendingCallbacks.clear();
                    }
                    callback.onMapReady(thisMap);
                    for (OnMapReadyCallBack waiter : waiting) {
                        waiter.onMapReady(thisMap);
                    }
                }
            });
            // The new view is driven through create, start and resume at once, because the
            // fragment's own callbacks may already have passed those stages.
            createMap(null);
            startMap();
            resumeMap();
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            mapView.setLayoutParams(params);
            // The container comes from onCreateView; before that it is null and this call throws
            // NullPointerException.
            this.container.addView(mapView);
        }
        this.refCount++;
        return mapView;
    }

    // Destroys the shared map view once the last user has released it.
    public synchronized void releaseMapView() {
        this.refCount--;
        // Also tolerates a count below zero from extra releases; the view check keeps a second
        // teardown from running.
        if (this.refCount <= 0 && removeOnIdle && this.mapView != null) {
            container.removeAllViews();
            destroyMap();
            mapView = null;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        startMap();
    }

    @Override
    public void onResume() {
        super.onResume();
        resumeMap();
    }

    @Override
    public void onPause() {
        pauseMap();
        super.onPause();
    }

    @Override
    public void onStop() {
        stopMap();
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Skipped if releaseMapView already cleared the view, so the view is never destroyed twice
        // through this path.
        destroyMap();
        super.onDestroy();
    }

    private void createMap(final Bundle bundle) {
        if (mapView != null) {
            mapView.onCreate(bundle);
        }
    }

    private void resumeMap() {
        if (mapView != null) {
            mapView.onResume();
        }
    }

    private void pauseMap() {
        if (mapView != null) {
            mapView.onPause();
        }
    }

    private void startMap() {
        if (mapView != null) {
            mapView.onStart();
        }
    }

    private void stopMap() {
        if (mapView != null) {
            mapView.onStop();
        }
    }

    private void destroyMap() {
        if (mapView != null) {
            mapView.onDestroy();
        }
    }


}
