/*
 * Describes a license by image and name, and renders both in a compact brace form for logs.
 */
package com.didi.soda.customer.rpc.entity;

import com.didi.hotpatch.Hack;

public class LicenseEntity implements IEntity {

    public String img;

    public String name;

    public LicenseEntity() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
    }

    @Override
    public String toString() {
        // Produces text like {img:a.png,name:Food}, and a null field prints as null because
        // StringBuilder appends null that way.
        StringBuilder builder = new StringBuilder();
        builder.append("{");
        builder.append("img:").append(img).append(",");
        builder.append("name:").append(name);
        builder.append("}");
        return builder.toString();
    }
}
