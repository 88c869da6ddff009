/*
 * Basic user profile data. head_url has no annotation, so Gson matches it by its own name,
 * underscore included.
 */
package com.didi.soda.customer.rpc.entity;

import com.didi.hotpatch.Hack;

public class GetUserInfoEntity implements IEntity {

    public String nick;
    public String head_url;
    public String name;

    public GetUserInfoEntity() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }
}
