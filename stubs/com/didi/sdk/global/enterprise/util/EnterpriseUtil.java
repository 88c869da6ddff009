/*
 * Stand-in for the global pay SDK's enterprise-payment helper (com.didi.sdk.global.enterprise.util.EnterpriseUtil):
 * the enterprise sign-up service isn't here, so no entrance has a signed enterprise account.
 */
package com.didi.sdk.global.enterprise.util;

public class EnterpriseUtil {

    /** Whether the user's enterprise payment is signed, for the list opened from this entrance. */
    public static boolean isEnterpriseSigned(int from) {
        return false;
    }
}
