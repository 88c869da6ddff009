/*
 * Top-level Gson-mapped pay-info response that ties together the user fields, the card and balance
 * lists, the order details and the extra info; isNeedPsd reads the password flag.
 */
package com.didi.didipay.pay.model;

import com.didi.hotpatch.Hack;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 获取用户Id 是否需要输入密码的bean
 */

public class DidipayGetPayInfo implements Serializable {

    @SerializedName("user_id")
    public String user_id;
    @SerializedName("user_type")
    public String user_type;
    @SerializedName("is_need_pwd")
    public String is_need_pwd;
    /**
     * Each card in this list parses its own discounts lazily through getDiscountList.
     */
    @SerializedName("bank_card_list")
    public List<DidipayCardInfo> bank_card_list;
    @SerializedName("order_info")
    public DidipayOrderInfo order_info;

    @SerializedName("extra_info")
    public DidipayExtraInfo extra_info;

    @SerializedName("balance_list")
    public List<DidipayBalance> balance_list;

    public DidipayGetPayInfo() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    public boolean isNeedPsd() {
        // Only the exact string "1" returns true; null, empty or any other value means false.
        return "1".equals(is_need_pwd);
    }

}
