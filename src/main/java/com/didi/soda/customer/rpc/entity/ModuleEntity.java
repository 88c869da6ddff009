/*
 * Describes one content module on the home or category page: its id, style, type, titles, button
 * text and link, a visible count, a background image, a deadline timestamp and the ComponentEntity
 * items it shows. Several JSON keys differ from the field names (buttontext, url, bgimg, deadLine
 * and data), so check each @SerializedName rather than the field name when matching a payload.
 */
package com.didi.soda.customer.rpc.entity;

import com.didi.hotpatch.Hack;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ModuleEntity implements IEntity {

    /**
     * 模块ID
     */
    public String moduleId;

    @SerializedName("moduleStyle")
    public int moduleStyle;

    /**
     * 模块类型
     * sale 特价模块 discount 减价模块
     */
    public String type;

    /**
     * 标题
     */
    public String title;

    /**
     * 子标题
     */
    public String subtitle;
    /**
     * 按钮文字
     */
    @SerializedName("buttontext")
    public String buttonText;
    /**
     * @{more} 按钮链接地址,
     */
    @SerializedName("url")
    public String moreButtonUrl;

    @SerializedName("showCount")
    public int showCount;

    /**
     * 模块背景图
     */
    @SerializedName("bgimg")
    public String bgImg;

    /**
     * 特价模块倒计时时间戳 精确到s
     */
    @SerializedName("deadLine")
    public long beginSellTimeStamp;

    /**
     * 模块数据
     */
    @SerializedName("data")
    public List<ComponentEntity> mComponentEntityList;

    public ModuleEntity() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
    }
}
