/*
 * Holds a single title string; toString renders it as {title:...}, printing null when the title is
 * unset.
 */
package com.didi.soda.customer.rpc.entity;

import com.didi.hotpatch.Hack;

public class SubTitleEntity implements IEntity {

    public String title;

    public SubTitleEntity() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    @Override
    public String toString() {
        return "{title:" + title + "}";
    }

}
