/*
 * Bundles a Context, a DialogCallback and a MapFragment that init supplies together, and forwards
 * map requests to that fragment. getMapView, getMap, getMapViewAsync and destroy all call the
 * fragment, so init must first run with a non-null fragment or those calls throw
 * NullPointerException. AppContextHolder keeps one instance in a static field for shared access.
 */
package com.didi.soda.customer.app;

import android.content.Context;

import com.didi.common.map.Map;
import com.didi.common.map.MapView;
import com.didi.common.map.OnMapReadyCallBack;
import com.didi.hotpatch.Hack;
import com.didi.soda.customer.layer.MapFragment;

public class MapHolder {
    private Context context;
    private DialogCallback dialogCallback;
    private MapFragment mapFragment;

    public MapHolder() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
    }

    /**
     * Replaces all three references at once. A later call swaps the fragment used by every map
     * method.
     */
    public void init(Context context, DialogCallback dialogCallback, MapFragment mapFragment) {
        this.context = context;
        this.dialogCallback = dialogCallback;
        this.mapFragment = mapFragment;
    }

    public Context getContext() {
        return context;
    }

    public DialogCallback getDialogCallback() {
        return dialogCallback;
    }

    public MapView getMapView() {
        return mapFragment.getMapView();
    }

    public Map getMap() {
        return mapFragment.getMap();
    }

    /**
     * Hands the callback to acquireMapView and returns that call's MapView directly.
     */
    public MapView getMapViewAsync(OnMapReadyCallBack mCallBack) {
        return mapFragment.acquireMapView(mCallBack);
    }

    /**
     * Releases the fragment's map view. The holder keeps its references, so later getters still
     * reach the same fragment.
     */
    public void destroy() {
        mapFragment.releaseMapView();
    }

}
