/*
 * Describes one order tip with a numeric type, an icon and a message; OrderDetailInfoEntity keeps
 * a list of these in alerts.
 */
package com.didi.soda.customer.rpc.entity;

import com.didi.hotpatch.Hack;

public class OrderTipsEntity implements IEntity {
    public int type;
    public String icon;
    public String msg;

    public OrderTipsEntity() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
    }

    @Override
    public String toString() {
        // Prints like {type:1,icon:null,msg:Hi}, so a list of tips logs as [{...}, {...}] inside
        // the order dump.
        StringBuilder builder = new StringBuilder();
        builder.append("{");
        builder.append("type:").append(type).append(",");
        builder.append("icon:").append(icon).append(",");
        builder.append("msg:").append(msg);
        builder.append("}");
        return builder.toString();
    }
}
