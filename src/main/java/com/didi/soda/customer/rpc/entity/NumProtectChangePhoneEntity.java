/*
 * Carries a status code and two session-data strings named for the shop and rider sides. It has no
 * conversion method, so callers read the fields directly.
 */
package com.didi.soda.customer.rpc.entity;

import com.didi.hotpatch.Hack;

public class NumProtectChangePhoneEntity implements IEntity {

    /**
     * status 码率
     * 0 请求失败
     * 1 请求成功
     */
    public int status;

    /**
     * 商户session_data
     */
    public String shopSessionData;

    /**
     * 顾客session_data
     */
    public String riderSessionData;

    public NumProtectChangePhoneEntity() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
    }
}
