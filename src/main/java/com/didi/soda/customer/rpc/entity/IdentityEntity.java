/*
 * Carries one identity value in its public scc field and has no behavior besides the default
 * constructor.
 */
package com.didi.soda.customer.rpc.entity;

import com.didi.hotpatch.Hack;

public class IdentityEntity implements IEntity {

    /**
     * 社会信用代码
     */
    public String scc;

    public IdentityEntity() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
    }
}
