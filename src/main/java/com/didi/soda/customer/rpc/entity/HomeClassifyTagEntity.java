/*
 * Represents one category tag with an id and a display name, listed inside
 * HomeClassifyTagListEntity's data array.
 */
package com.didi.soda.customer.rpc.entity;

import com.didi.hotpatch.Hack;

public class HomeClassifyTagEntity implements IEntity {
    public String id;

    public String name;

    public HomeClassifyTagEntity() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
    }
}
