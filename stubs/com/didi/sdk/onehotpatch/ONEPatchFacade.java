// Stand-in for the hot-patch SDK (outside code, a hot patch engine): no patch is ever installed, so launching
// loads nothing.
package com.didi.sdk.onehotpatch;

import android.content.Context;

public final class ONEPatchFacade {
    private ONEPatchFacade() {
    }

    public static void launch(Context context) {
    }
}
