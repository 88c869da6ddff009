/*
 * Heat overlay delegate with no backing map: it keeps no id or data, reports an empty id, and
 * ignores removal and data updates.
 */
package com.didi.common.map.adapter.emptymapadapter;

import com.didi.common.map.internal.IHeatOverlayDelegate;
import com.didi.common.map.model.HeatDataNode;
import com.didi.hotpatch.Hack;

import java.util.List;

public class HeatOverlayDelegate implements IHeatOverlayDelegate {
    public HeatOverlayDelegate(String str, String str2) {
        // Never runs; only keeps a reference to Hack
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
    }

    @Override
    public String getId() {
        return "";
    }

    @Override
    public void remove() {

    }

    /**
     * The list is never read, so null or empty input behaves the same as any other.
     */
    @Override
    public void updateData(List<HeatDataNode> list) {
    }
}
