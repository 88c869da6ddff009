/*
 * Carries nickName and headUrl strings as public fields for a user info update, with no other
 * logic.
 */
package com.didi.soda.customer.rpc.entity;

import com.didi.hotpatch.Hack;

public class UpdateUserInfoEntity implements IEntity {
    public String nickName;

    public String headUrl;

    public UpdateUserInfoEntity() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

}
