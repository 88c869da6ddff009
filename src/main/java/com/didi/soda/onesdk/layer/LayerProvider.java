package com.didi.soda.onesdk.layer;

import java.util.Map;

/**
 * Tells the ServiceLayer which class implements each layer interface.
 */
public interface LayerProvider {
    Map<Class, Class> getLayerMapping();
}
