/*
 * Holds a list of RecommendItemEntity search suggestions together with the recId returned in the
 * same payload.
 */
package com.didi.soda.customer.rpc.entity;

import com.didi.hotpatch.Hack;

import java.util.List;

public class SearchRecommendEntity implements IEntity {

    /**
     * 猜你喜欢
     */
    public List<RecommendItemEntity> recommend;

    public String recId;

    public SearchRecommendEntity() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
    }
}
