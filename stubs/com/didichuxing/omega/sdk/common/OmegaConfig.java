// Stand-in for the Omega analytics SDK's configuration callbacks (outside code).
package com.didichuxing.omega.sdk.common;

public final class OmegaConfig {
    private OmegaConfig() {
    }

    public interface IGetPhone {
        String getPhone();
    }

    public interface IGetUid {
        String getDidiPassengerUid();
    }
}
