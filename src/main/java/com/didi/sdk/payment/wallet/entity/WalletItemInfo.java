/*
 * One wallet entry as parsed by Gson from the server's JSON, plus two flags set locally: whether a
 * divider follows it, and whether it is a content row or a blank spacer.
 */
package com.didi.sdk.payment.wallet.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class WalletItemInfo implements Serializable{

    /**
     * TYPE_EMPTY marks the blank spacer rows WalletInfo.buildItemInfo inserts before each group;
     * parsed entries keep TYPE_CONTENT.
     */
    public static final int TYPE_EMPTY = 0;         // 空
    public static final int TYPE_CONTENT = 1;       // 正常

    @SerializedName("id")
    public int id;

    @SerializedName("icon")
    public String icon;

    @SerializedName("name")
    public String name;

    @SerializedName("desc")
    public String desc;

    @SerializedName("hotPoint")
    public boolean hotPoint;

    @SerializedName("value")
    public String value;

    /**
     * The JSON key imageUrl fills valueIcon.
     */
    @SerializedName("imageUrl")
    public String valueIcon;

    @SerializedName("url")
    public String url;

    @SerializedName("eventId")
    public String eventId;

    /**
     * These defaults apply to parsed entries too, since Gson builds objects through the public
     * no-argument constructor when one exists; buildItemInfo then sets the divider flag again.
     */
    private boolean mShowDivider = true;
    private int mDataType = TYPE_CONTENT;



    public WalletItemInfo() {
    }


    /**
     * Leaves desc and eventId null.
     */
    public WalletItemInfo(int id, String icon, String name, boolean hotPoint, String value, String url, String valueIcon) {
        this.id = id;
        this.icon = icon;
        this.name = name;
        this.hotPoint = hotPoint;
        this.value = value;
        this.url = url;
        this.valueIcon = valueIcon;
    }


    public boolean isShowDivider() {
        return mShowDivider;
    }

    public void setShowDivider(boolean showDivider) {
        this.mShowDivider = showDivider;
    }

    public int getDataType() {
        return mDataType;
    }

    public void setDataType(int dataType) {
        this.mDataType = dataType;
    }

    @Override
    public String toString() {
        return "WalletItemInfo{" +
                "id=" + id +
                ", icon='" + icon + '\'' +
                ", name='" + name + '\'' +
                ", desc='" + desc + '\'' +
                ", hotPoint=" + hotPoint +
                ", value='" + value + '\'' +
                ", valueIcon='" + valueIcon + '\'' +
                ", url='" + url + '\'' +
                ", mShowDivider=" + mShowDivider +
                ", mDataType=" + mDataType +
                '}';
    }
}
