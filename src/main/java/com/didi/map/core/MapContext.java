package com.didi.map.core;

import com.didi.map.core.base.impl.LabelProvider;
import com.didi.map.core.cache.DataReader;

/**
 * Access to a LabelProvider, a DataReader for the layers and one for the overlays.
 */
public interface MapContext {

    LabelProvider getCamera();

    Layers getLayers();

    DataReader getOverlays();
}
