/*
 * Gson-mapped coupon or discount entry. DidipayCardInfo.getDiscountList also builds these element
 * by element from a JSON string. Its predicates read display_type and selected.
 */
package com.didi.didipay.pay.model;

import com.didi.hotpatch.Hack;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 优惠劵 & 优惠金额 bean
 */

public class DidipayDiscount implements Serializable {
    @SerializedName("icon")
    public String icon;
    @SerializedName("desc")
    public String desc;//可能是优惠页面的优惠券说明 or 选单栏的优惠说明
    @SerializedName("display_type")
    public String display_type;//0：不显示 1.normal 2：灰色不可点击
    @SerializedName("selected")
    public String selected;//0：未选中 1：选中
    @SerializedName("detail_type")
    public String detail_type;
    @SerializedName("info")
    public String info;//分割段落的说明1
    @SerializedName("expired_time")
    public String expired_time;//优惠到期时间（展示用）
    @SerializedName("rights_no")
    public String rights_no;
    /**
     * Mapped from the camel-case key couponNo, unlike the snake-case keys above.
     */
    @SerializedName("couponNo")
    public String couponNo;

    public DidipayDiscount() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    public boolean isSelected() {
        return DDPayConstant.SelectState.STATE_SELECTED.equals(selected);
    }

    public boolean isDisplay() {
        // Unlike the card and balance beans, this reads display_type rather than desplay_type.
        return DDPayConstant.DisplayType.TYPE_NORMAL.equals(display_type);
    }

    public boolean isInVisible() {
        // TYPE_UNABLE or any other code makes both isDisplay and isInVisible false, which is the
        // greyed state the field comment describes.
        return DDPayConstant.DisplayType.TYPE_INVISABLE.equals(display_type);
    }
}
