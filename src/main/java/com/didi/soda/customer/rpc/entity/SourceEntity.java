/*
 * Holds a url string and its accompanying text as public fields, with no logic of its own.
 */
package com.didi.soda.customer.rpc.entity;

import com.didi.hotpatch.Hack;

public class SourceEntity implements IEntity {

    public String url;
    public String text;

    public SourceEntity() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }
}
