/*
 * Holds two process-wide settings as static fields with plain getters and setters and no
 * synchronization, so any caller's setter call changes the value every later getter sees.
 */
package com.didichuxing.afanty;

import com.didi.hotpatch.Hack;

public class AfantySDK {

    private static boolean reportToOmegaServer = false;

    /**
     * Starts at a fixed default until setTiyanFrom replaces it, and the setter stores whatever it
     * is given, null included.
     */
    private static String tiyanFrom = "liaoyuan";

    public AfantySDK() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    public static boolean isReportToOmegaServer() {
        return reportToOmegaServer;
    }

    public static void setReportToOmegaServer(boolean reportToOmega) {
        reportToOmegaServer = reportToOmega;
    }

    public static String getTiyanFrom() {
        return tiyanFrom;
    }

    public static void setTiyanFrom(String tiyanFrom) {
        AfantySDK.tiyanFrom = tiyanFrom;
    }

}
