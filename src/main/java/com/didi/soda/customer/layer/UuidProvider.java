/*
 * Supplies the InfoLayer service with the SUUID from SecurityUtil as subtitle and a fixed icon
 * value.
 */
package com.didi.soda.customer.layer;

import com.didi.sdk.security.SecurityUtil;
import com.didi.soda.onesdk.layer.serviceinterface.InfoLayer;

public class UuidProvider implements InfoLayer {

    @Override
    public String getSubtitle() {
        return SecurityUtil.getSUUID();
    }

    @Override
    public int getIcon() {
        return 5;
    }
}
