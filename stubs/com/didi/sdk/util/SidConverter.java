/*
 * Stand-in for the common SDK's SidConverter (com.didi.sdk.util.SidConverter): the access key sent for a business
 * id; this stand-in has no key table, so the key is the business id itself.
 */
package com.didi.sdk.util;

public class SidConverter {

    public static String bizIdToAcckey(int bizId) {
        return String.valueOf(bizId);
    }
}
