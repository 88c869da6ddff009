/*
 * Fixes OverlayGroup's type parameters to plain Overlay items owned by an OverlayOwner of Overlay,
 * adding no behaviour.
 */
package com.didi.map.core.line;

import com.didi.hotpatch.Hack;

public class DefaultOverlayGroup extends OverlayGroup<OverlayOwner<Overlay>, Overlay> {

    public DefaultOverlayGroup() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }
}
