/*
 * Carries the mode sent with each bill calculation request, which is disabled unless set.
 */
package com.didi.soda.cart.provider;

public class CalculateConfig {
    public static final int MODE_DISABLED = 0;
    public static final int MODE_ENABLED = 1;

    public int mode = MODE_DISABLED;
}
