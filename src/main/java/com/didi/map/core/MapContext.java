package com.didi.map.core;

import com.didi.map.core.base.impl.LabelProvider;
import com.didi.map.core.cache.DataReader;

/**
 * Access to a LabelProvider, the resource provider for the layers and a DataReader for the overlays.
 */
public interface MapContext {

    LabelProvider getCamera();

    ResourceProvider getLayers();

    DataReader getOverlays();
}
