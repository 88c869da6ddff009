// Stand-in for the Tencent location SDK's switches (outside code, a location device vendor): the app's location
// comes from the system providers, so the switch is only kept.
package com.tencent.map.geolocation.internal;

public final class TencentExtraKeys {
    private static boolean mockLocationFilter = true;

    private TencentExtraKeys() {
    }

    public static void enableMockLocationFilter(boolean enable) {
        mockLocationFilter = enable;
    }
}
