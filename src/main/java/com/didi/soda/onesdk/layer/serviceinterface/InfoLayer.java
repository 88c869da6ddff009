/*
 * Layer service that supplies a subtitle string and an int icon.
 */
package com.didi.soda.onesdk.layer.serviceinterface;

public interface InfoLayer extends LayerService {

    String getSubtitle();

    int getIcon();
}
