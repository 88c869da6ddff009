/*
 * Stand-in for the common SDK's MVP framework SystemUtil (com.didi.sdk.fastframe.util): the same device facts as
 * com.didi.sdk.util.SystemUtil, whose members (DEVICE_ID, init, ...) it shares.
 */
package com.didi.sdk.fastframe.util;

public class SystemUtil extends com.didi.sdk.util.SystemUtil {
}
