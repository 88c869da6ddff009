/*
 * Describes a popup with an id, a URL and a popup type; the constant FULL_WEB names the type value
 * 1.
 */
package com.didi.soda.customer.rpc.entity;

import com.didi.hotpatch.Hack;

public class RedEnvelopesEntity implements IEntity {

    public static final int FULL_WEB = 1;

    public int id;

    public String popupUrl;

    public int popupType;

    public RedEnvelopesEntity() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
    }

}
