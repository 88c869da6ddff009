/*
 * Holds server-supplied refresh settings: a refresh time and distance, plus an address refresh
 * time and distance. Each field starts at its default, and each getter checks the stored value
 * against fixed bounds, returning a default in place of any value outside them, so callers get a
 * usable number even when the server sends nothing or something out of range.
 */
package com.didi.soda.customer.rpc.entity;

import com.didi.hotpatch.Hack;

/**
 * 服务器下发的配置
 */
public class ServerConfigEntity implements IEntity {

    private static final int REFRESH_TIME_MIN = 60;
    private static final int REFRESH_TIME_DEFAULT = 600;
    private static final int REFRESH_TIME_MAX = 30 * 60;

    private static final int REFRESH_DISTANCE_MIN = 100;
    private static final int REFRESH_DISTANCE_DEFAULT = 1500;
    private static final int REFRESH_DISTANCE_MAX = 5000;


    private static final int ADDRESS_REFRESH_TIME_MIN = 60;
    private static final int ADDRESS_REFRESH_TIME_DEFAULT = 60 * 60;
    private static final int ADDRESS_REFRESH_TIME_MAX = 2 * 60 * 60;

    private static final int ADDRESS_REFRESH_DISTANCE_MIN = 100;

    private int refreshTime = REFRESH_TIME_DEFAULT;
    private int addressRefreshTime = ADDRESS_REFRESH_TIME_DEFAULT;


    private int refreshDistance = REFRESH_DISTANCE_DEFAULT;
    private int addressRefreshDistance = 1500;

    public ServerConfigEntity() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    public int getRefreshTime() {
        // Both bounds are exclusive: a stored 60 or 1800 falls back to 600, while 61 and 1799 pass
        // through unchanged.
        if (refreshTime > REFRESH_TIME_MIN && refreshTime < REFRESH_TIME_MAX) {
            return refreshTime;
        }
        return REFRESH_TIME_DEFAULT;
    }

    public int getRefreshDistance() {
        if (refreshDistance > REFRESH_DISTANCE_MIN && refreshDistance < REFRESH_DISTANCE_MAX) {
            return refreshDistance;
        }
        return REFRESH_DISTANCE_DEFAULT;
    }

    public int getAddressRefreshTime() {
        // The upper bound of 7200 is also exclusive, so a stored 7200 returns 3600.
        if (addressRefreshTime > ADDRESS_REFRESH_TIME_MIN && addressRefreshTime < ADDRESS_REFRESH_TIME_MAX) {
            return addressRefreshTime;
        }
        return ADDRESS_REFRESH_TIME_DEFAULT;
    }

    public int getAddressRefreshDistance() {
        // Only a lower bound applies here: 100 or less, including zero and negatives, gives 1500,
        // and any larger value passes through.
        if (addressRefreshDistance > ADDRESS_REFRESH_DISTANCE_MIN) {
            return addressRefreshDistance;
        }
        return 1500;
    }

}
