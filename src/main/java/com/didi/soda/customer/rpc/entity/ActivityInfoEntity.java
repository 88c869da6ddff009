/*
 * Data holder for one activity entry, with public fields read and written directly and a toString
 * used for logging.
 */
package com.didi.soda.customer.rpc.entity;

import com.didi.hotpatch.Hack;

import java.util.List;

public class ActivityInfoEntity implements IEntity {

    public String activityId;//活动Id

    public int type;

    public String icon;

    public String content; //回显标签里整句活动文本

    public List<String> contentTag; //商品或分类里的标签

    public ActivityInfoEntity() {
        // Never runs; keeps a reference to the hotpatch Hack class.
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
    }

    @Override
    public String toString() {
        // Builds brace-wrapped debug text. Null fields and a null contentTag list print as "null".
        return "{activityId:" + activityId + ",type:" + type + ",icon:" + icon + ",content:" + content + ", contentTag:" + contentTag + "}";
    }
}
