/*
 * Process-wide holder for a single UTDeviceListener, reached through getInstance. The instance is
 * built by the nested InstanceHolder class, which the JVM initializes once on first access, so
 * creation is lazy and needs no locking.
 */
package com.didi.sdk.utdevice;

import com.didi.hotpatch.Hack;

public class UTDeviceHolder {

    private UTDeviceListener deviceListener;

    private UTDeviceHolder() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    public static final UTDeviceHolder getInstance() {
        // Returns the same object on every call; the first call triggers InstanceHolder's class
        // initialization.
        return InstanceHolder.INSTANCE;
    }

    private static class InstanceHolder {
        private static final UTDeviceHolder INSTANCE = new UTDeviceHolder();

        private InstanceHolder() {
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {}
            }
        }
    }

    public UTDeviceListener getDeviceListener() {
        return deviceListener;
    }

    public void setDeviceListener(UTDeviceListener deviceListener) {
        // Replaces any earlier listener; passing null clears it, and getDeviceListener then
        // returns null.
        this.deviceListener = deviceListener;
    }

}
