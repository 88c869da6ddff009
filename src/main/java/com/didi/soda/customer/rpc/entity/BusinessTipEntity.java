/*
 * Carries one shop tip: a type code, a link, an icon and text. BusinessInfoEntity keeps a list of
 * these in tips, and toString renders them in a compact brace form.
 */
package com.didi.soda.customer.rpc.entity;

import com.didi.hotpatch.Hack;

public class BusinessTipEntity implements IEntity {

    public int type; // 1 = 连续下单x天，2 = 本月x天有赠品，3 = 下单可享受免配送费
    public String url;
    public String icon;
    public String content;

    public BusinessTipEntity() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    @Override
    public String toString() {
        return "{" +
                "type:" + type +
                ",url:" + url +
                ",icon:" + icon +
                ",content:" + content +
                "}";
    }
}
