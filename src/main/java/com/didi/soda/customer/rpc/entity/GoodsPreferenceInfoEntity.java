/*
 * Holds one preference group label and its list of PreferInfoEntity options, as a serializable
 * IEntity whose public fields are set directly.
 */
package com.didi.soda.customer.rpc.entity;

import com.didi.hotpatch.Hack;

import java.util.List;

public class GoodsPreferenceInfoEntity implements IEntity {
    public String preferGroup;
    public List<PreferInfoEntity> preferInfo;

    public GoodsPreferenceInfoEntity() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
    }
}
