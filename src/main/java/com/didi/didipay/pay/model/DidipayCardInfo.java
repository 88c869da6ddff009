/*
 * Gson-mapped bank card entry. The card's discounts arrive as a JSON string in discounts_list, and
 * getDiscountList parses them on first use into DidipayDiscount objects, caching the result in
 * discountList. The predicates compare code strings from DDPayConstant and treat null as false.
 */
package com.didi.didipay.pay.model;

import android.text.TextUtils;

import com.didi.hotpatch.Hack;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 获取用户支付信息的银行卡bean
 */

public class DidipayCardInfo implements Serializable {

    @SerializedName("card_id")
    public String card_id;

    @SerializedName("bank_name")
    public String bank_name;

    @SerializedName("bank_alias")
    public String bank_alias;

    @SerializedName("dispay_name")
    public String dispay_name;

    @SerializedName("bank_card_type")
    public String bank_card_type;

    @SerializedName("tail_number")
    public String tail_number;

    @SerializedName("icon")
    public String icon;

    @SerializedName("display_type")
    public String display_type;

    @SerializedName("detail_type")
    public String detail_type;

    @SerializedName("desplay_type")
    public String desplay_type;

    @SerializedName("selected")
    public String selected;

    @SerializedName("discounts_list")
    public String discounts_list;

    @SerializedName("desc")
    public String desc;

    @SerializedName("info")
    public String info;

    @SerializedName("need_sign")
    public String need_sign;

    @SerializedName("contract_no")
    public String contract_no;

    @SerializedName("special_hint")
    public String special_hint;

    /**
     * Not transient, so once filled it is included by Gson and Java serialization under its own
     * field name.
     */
    private List<DidipayDiscount> discountList;

    public DidipayCardInfo() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    public List<DidipayDiscount> getDiscountList() {
        // Parsing happens only while the cache is empty and there is text to parse; an empty or
        // null discounts_list returns null.
        if (discountList == null && !TextUtils.isEmpty(discounts_list)) {
            // The list is cached before parsing, so after a JSONException a later call returns the
            // elements added before the failure instead of parsing again.
            discountList = new ArrayList<>();
            try {
                JSONArray discountsJSONList = new JSONArray(discounts_list);
                for (int i = 0; i < discountsJSONList.length(); i++) {
                    // Each array element is turned back into JSON text and mapped by a fresh Gson;
                    // for example [{"desc":"a"},{"desc":"b"}] gives two discounts with desc a and
                    // b.
                    DidipayDiscount discount = new Gson()
                            .fromJson(discountsJSONList.get(i).toString(), DidipayDiscount.class);
                    discountList.add(discount);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // Malformed text returns null for this call only.
                return null;
            }
        }
        return discountList;
    }

    public boolean isSelected() {
        return DDPayConstant.SelectState.STATE_SELECTED.equals(selected);
    }

    public boolean isDisplay() {
        return DDPayConstant.DisplayType.TYPE_NORMAL.equals(desplay_type);
    }

    public boolean isInVisible() {
        return DDPayConstant.DisplayType.TYPE_INVISABLE.equals(desplay_type);
    }

    public boolean needSign() {
        return "1".equals(need_sign);
    }

}
