// Stand-in for the block (UI lag) detector SDK (outside code, a block detector): installing it keeps its context;
// no lag is watched or reported.
package com.didichuxing.alpha.lag;

import android.content.Context;

public final class BlockCanary {
    private static BlockCanaryContext installed;

    private BlockCanary() {
    }

    public static void install(Context context, BlockCanaryContext blockCanaryContext) {
        installed = blockCanaryContext;
    }
}
