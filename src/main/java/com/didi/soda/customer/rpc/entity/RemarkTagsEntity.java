/*
 * Holds a plain list of remark tag strings and has no methods or validation beyond its default
 * constructor.
 */
package com.didi.soda.customer.rpc.entity;

import com.didi.hotpatch.Hack;

import java.util.List;

/**
 * 备注标签
 */
public class RemarkTagsEntity implements IEntity {
    /**
     * 备注标签列表
     */
    public List<String> remarkTags;

    public RemarkTagsEntity() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
    }
}
