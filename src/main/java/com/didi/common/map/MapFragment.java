/*
 * Hosts a MapView inside a support Fragment and forwards each lifecycle callback to it. onCreate
 * builds the view, picks the vendor from the "map_vendor" argument, with GOOGLE as the fallback,
 * and hands the view its own saved state. onCreateView wraps that same view in a fresh
 * FrameLayout, and onDestroyView detaches it again, so one MapView lives from onCreate to
 * onDestroy. onSaveInstanceState writes the view's state into a nested bundle that the next
 * onCreate reads back.
 */
package com.didi.common.map;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class MapFragment extends Fragment {
    private static final String vendorBundleKey = "map_vendor";
    private static final String mapViewBundleKey = "MapViewBundleKey";

    private MapView mapView;

    private FrameLayout container; // MapView的容器，保持和View一样的生命周期

    private Map map;
    private boolean onTop = true; // 标志fragment是否位于其他fragment之上

    /**
     * 设置地图类型
     *
     * @param mapVendor 地图类型
     */
    public void init(MapVendor mapVendor) {
        // Needs onCreate to have run first, since mapView is only created there and is null before
        // it.
        mapView.init(mapVendor);
    }

    public final Map getMap() {
        return map;
    }

    public final MapView getMapView() {
        return mapView;
    }

    public MapVendor getMapVendor() {
        if (mapView != null) {
            return mapView.getMapVendor();
        } else {
            // Before onCreate has built the view, this reports DIDI, not the GOOGLE default that
            // onCreate would apply.
            return MapVendor.DIDI;
        }
    }

    /**
     * 设置该fragment是否位于其他的fragment之上，默认为true
     */
    public void setOnTop(boolean onTop) {
        this.onTop = onTop;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created here rather than in onCreateView, so the view survives destruction and
        // recreation of the fragment's view hierarchy. It is built on the application context, not
        // the activity.
        mapView = new MapView(getActivity().getApplicationContext());

        // Only the nested bundle written by onSaveInstanceState goes to the view. On first
        // creation there is no saved state, so it gets null.
        Bundle mapViewSavedInstanceState = savedInstanceState != null ? savedInstanceState.getBundle(mapViewBundleKey) : null;

        Bundle arguments = getArguments();

        if (arguments != null) {
            // A missing or null vendor argument falls back to GOOGLE, the same as having no
            // arguments at all.
            MapVendor mapVendor = (MapVendor) arguments.getSerializable(vendorBundleKey);
            if (mapVendor == null) {
                mapView.init(MapVendor.GOOGLE);
            } else {
                init(mapVendor);
            }
        } else {
            mapView.init(MapVendor.GOOGLE);
        }

        // Forwarded after init, so the vendor is chosen before the view handles its own creation.
        mapView.onCreate(mapViewSavedInstanceState);
    }

    public void getMapAsync(OnMapReadyCallBack callback) {
        if (mapView != null) {
            // Before onCreate this does nothing, and the callback is never invoked.
            mapView.getMapAsync(callback);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // 设置子View的宽高
        this.container = new FrameLayout(getActivity());
        // Each view creation makes a new container, but the same MapView is re-added and sized to
        // fill it with MATCH_PARENT.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        mapView.setLayoutParams(params);
        this.container.addView(mapView);

        return this.container;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mapView != null) {
            mapView.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mapView != null) {
            mapView.onPause();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (container != null && mapView != null) {
            // The persistent MapView must be detached here. Android's addView throws if the child
            // already has a parent, so the next onCreateView would fail without this.
            container.removeView(mapView);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mapView != null) {
            // Real teardown of the map happens here, not in onDestroyView.
            mapView.onDestroy();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mapView != null) {
            mapView.onStart();
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        if (mapView != null) {
            mapView.onStop();
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if (mapView != null) {
            mapView.onLowMemory();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Reuses a nested bundle if outState already holds one; otherwise it creates one and
        // attaches it before the view writes into it. Because the bundle is attached by reference,
        // those writes still land in outState.
        Bundle mapViewSavedInstanceState = outState.getBundle(mapViewBundleKey);
        if (mapViewSavedInstanceState == null) {
            mapViewSavedInstanceState = new Bundle();
            outState.putBundle(mapViewBundleKey, mapViewSavedInstanceState);
        }

        if (mapView != null) {
            mapView.onSaveInstanceState(mapViewSavedInstanceState);
        }
    }
}
