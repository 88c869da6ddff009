package com.didi.map.common;

/**
 * Stands in for the map SDK's remote switch of its own HTTP client. The switch service (Apollo) is
 * not in the build, so the switch stays at its default, off: requests go through the host path
 * (NetClient).
 */
public final class ApolloHawaii {
    private ApolloHawaii() {
    }

    public static boolean useSelfNetUtils() {
        return false;
    }
}
