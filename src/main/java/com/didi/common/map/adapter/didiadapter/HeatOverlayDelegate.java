/*
 * Wraps one heat overlay from the underlying map library behind the common heat-overlay interface,
 * passing id lookup, removal and data updates through to it. If the wrapped overlay is null, every
 * call does nothing, and getId returns an empty string instead of an id.
 */
package com.didi.common.map.adapter.didiadapter;

import com.didi.common.map.adapter.didiadapter.converter.Converter;
import com.didi.common.map.internal.IHeatOverlayDelegate;
import com.didi.common.map.model.HeatDataNode;
import com.didi.map.outer.model.HeatOverlay;

import java.util.List;

public class HeatOverlayDelegate implements IHeatOverlayDelegate {

    private HeatOverlay heatOverlay;

    public HeatOverlayDelegate(HeatOverlay heatOverlay) {
        this.heatOverlay = heatOverlay;
    }

    @Override
    public String getId() {
        return heatOverlay == null ? "" : heatOverlay.getId();
    }

    @Override
    public void remove() {
        if (heatOverlay != null) {
            heatOverlay.remove();
        }
    }

    @Override
    public void updateData(List<HeatDataNode> heatDataNodeList) {
        if (heatOverlay != null) {
            // The common node list is converted to the library's node type before it is handed
            // over.
            heatOverlay.updateData(Converter.convertToDidiHeatDataNodeList(heatDataNodeList));
        }
    }

}
