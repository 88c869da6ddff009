/*
 * Bridges MapPresenter onto the application-wide map holder. setListener waits for the holder's
 * map view and then reports the holder's current map. stop destroys the holder, and start does
 * nothing.
 */
package com.didi.soda.customer.layer;

import com.didi.common.map.Map;
import com.didi.common.map.OnMapReadyCallBack;
import com.didi.soda.customer.app.AppContextHolder;
import com.didi.soda.onesdk.layer.serviceinterface.b.MapListener;
import com.didi.soda.onesdk.layer.serviceinterface.b.MapPresenter;

public class MapProvider implements MapPresenter {
    @SuppressWarnings("NullableProblems")
    @Override
    public void setListener(final MapListener listener) {
        AppContextHolder.getMapHolder().getMapViewAsync(new OnMapReadyCallBack() {
            @Override
            public void onMapReady(Map map) {
                // Reports the holder's current map rather than the callback argument.
                listener.onMapReady(AppContextHolder.getMapHolder().getMap());
            }
        });
    }

    @Override
    public void start() {

    }

    @Override
    public void stop() {
        AppContextHolder.getMapHolder().destroy();
    }
}
