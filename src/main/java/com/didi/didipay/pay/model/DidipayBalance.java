/*
 * Gson-mapped balance entry whose fields all hold strings; the predicates turn the selected and
 * desplay_type codes into booleans using DDPayConstant. Both display_type and desplay_type are
 * mapped, but only desplay_type is read here.
 */
package com.didi.didipay.pay.model;

import android.text.TextUtils;

import com.didi.hotpatch.Hack;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DidipayBalance implements Serializable {

    @SerializedName("balance_name")
    public String balance_name;
    @SerializedName("balance")
    public String balance;
    @SerializedName("icon")
    public String icon;
    @SerializedName("display_type")
    public String display_type;
    @SerializedName("account_id")
    public String account_id;
    @SerializedName("detail_type")
    public String detail_type;
    @SerializedName("desplay_type")
    public String desplay_type;
    @SerializedName("selected")
    public String selected;//是否选中标识
    @SerializedName("desc")
    public String desc;
    @SerializedName("info")
    public String info;//描述文案
    @SerializedName("currency")
    public String currency;

    public DidipayBalance() {
        // Boolean.FALSE unboxes to false, so this block never runs and the constructor leaves
        // every field null.
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    public boolean isSelected() {
        // An empty or null selected yields false; otherwise only STATE_SELECTED counts as
        // selected.
        return TextUtils.isEmpty(selected) ? false : DDPayConstant.SelectState.STATE_SELECTED.equals(selected);
    }

    public boolean isDisplay() {
        // TYPE_UNABLE, any unknown code and an empty value all make this false.
        return TextUtils.isEmpty(desplay_type)?false:DDPayConstant.DisplayType.TYPE_NORMAL.equals(desplay_type);
    }

    public boolean isInVisible() {
        return TextUtils.isEmpty(desplay_type)?false:DDPayConstant.DisplayType.TYPE_INVISABLE.equals(desplay_type);
    }

}
