/*
 * Layer service with start and stop calls and a MapListener for map-ready notice.
 */
package com.didi.soda.onesdk.layer.serviceinterface.b;

import com.didi.soda.onesdk.layer.serviceinterface.LayerService;

public interface MapPresenter extends LayerService {

    void start();

    void stop();

    void setListener(MapListener listener);
}
