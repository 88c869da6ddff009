/*
 * Wraps a MapView in a support-library Fragment, forwards the Fragment's lifecycle calls to it and
 * hands out its map. The view is built either early, by newInstance through initMapView, or later
 * in onCreateView from the activity's base context. Either way, onCreateView applies the onTop
 * flag and returns that view. getMap caches the DidiMap taken from the view, and onDestroyView
 * drops both the view and the cached map, so a later onCreateView builds a new view.
 */
package com.didi.map.outer.map;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.didi.hotpatch.Hack;

/**
 * 地图Fragment
 */
public class SupportMapFragment extends Fragment {
    /**
     * Cached by getMap on first use and cleared when the view is torn down in onDestroyView.
     */
    private DidiMap map;
    /**
     * Created only when null, by initMapView or onCreateView, so at most one view exists between
     * two teardowns.
     */
    private MapView mapView = null;
    /**
     * Applied to the view only in onCreateView, so setOnTop has to be called before the view is
     * created to take effect.
     */
    private boolean onTop = false;

    public static SupportMapFragment newInstance(Context context) {
        SupportMapFragment frag = new SupportMapFragment();
        frag.initMapView(context);
        return frag;
    }

    public static SupportMapFragment newInstance(MapOptions options, Context context) {
        SupportMapFragment frag = new SupportMapFragment();
        Bundle bundle = new Bundle();
        frag.setArguments(bundle);
        frag.initMapView(context);
        return frag;
    }

    public SupportMapFragment() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
    }

    /**
     * Needs mapView to exist, either from newInstance or onCreateView. A null map from the view is
     * not cached, so the next call asks the view again.
     */
    public final DidiMap getMap() {
        if (this.map != null) {
            return this.map;
        }
        this.map = mapView.getMap();

        return this.map;
    }

    /**
     * layout of map view own by top
     */
    public void setOnTop(boolean flag) {
        this.onTop = flag;
    }

    /**
     * Does nothing if a view already exists, so a second call keeps the first view and its
     * context.
     */
    public void initMapView(Context context) {
        if (mapView == null) {
            mapView = new MapView(context);
        }
    }

    @Override
    public View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle) {
        if (mapView == null) {
            mapView = new MapView(getActivity().getBaseContext());
        }

        // Runs every time the view is handed out, including for a view that newInstance built
        // earlier.
        mapView.setOnTop(onTop);
        return mapView;
    }

    @Override
    public void onDestroy() {
        // By this point onDestroyView may already have set mapView to null; the check skips the
        // call then.
        if (mapView != null) {
            mapView.onDestroy();
        }
        super.onDestroy();
        mapView = null;
    }

    @Override
    public void onDestroyView() {
        mapView.onDestroy();
        mapView = null;
        // Clearing the cached map with the view makes the next getMap fetch from the new view
        // instead of returning the old map.
        map = null;
        super.onDestroyView();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public void onPause() {
        // The view is paused before the Fragment's own onPause runs; onResume, onStart and onStop
        // forward in the same view-first order.
        mapView.onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        mapView.onResume();
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle paramBundle) {
        super.onSaveInstanceState(paramBundle);
    }

    @Override
    public void onStart() {
        mapView.onStart();
        super.onStart();
    }

    @Override
    public void onStop() {
        mapView.onStop();
        super.onStop();
    }

    @Override
    public void setArguments(Bundle bundle) {
        super.setArguments(bundle);
    }

}
