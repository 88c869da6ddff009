/*
 * One attribute group: a display name plus its options, kept in private fields behind getters and
 * setters.
 */
package com.didi.soda.customer.rpc.entity;

import com.didi.hotpatch.Hack;

import java.util.List;

public class GoodsAttrInfoEntity implements IEntity {

    private String attrSoldName;
    private List<AttrInfoEntity> attrInfo;

    public GoodsAttrInfoEntity() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    public String getAttrSoldName() {
        return attrSoldName;
    }

    public void setAttrSoldName(String attrSoldName) {
        this.attrSoldName = attrSoldName;
    }

    public List<AttrInfoEntity> getAttrInfo() {
        return attrInfo;
    }

    public void setAttrInfo(List<AttrInfoEntity> attrInfo) {
        this.attrInfo = attrInfo;
    }

    /**
     * Appends to the list already stored, so setAttrInfo or parsing must have set it first.
     * Duplicates are not filtered.
     */
    public void addAllAttrInfos(List<AttrInfoEntity> attrInfoEntities) {
        this.attrInfo.addAll(attrInfoEntities);
    }
}
