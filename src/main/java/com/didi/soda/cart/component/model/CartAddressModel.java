/*
 * Plain cart address data: public flags and strings that callers set directly, plus a toString
 * that prints every field.
 */
package com.didi.soda.cart.component.model;

/**
 * 地址model
 */
public class CartAddressModel {

    /**
     * 是否有地址
     */
    public boolean hasAddress;

    /**
     * 是否定位失败
     */
    public boolean locateFail;

    /**
     * 是否显示低精度通知
     */
    public boolean showLowAccuracyNotice;

    /**
     * 是否是用户地址
     */
    public boolean userAddress;

    /**
     * 默认地址
     */
    public String address;

    /**
     * 定位失败提示文字
     */
    public String locateFailHint;

    /**
     * 默认门牌信息
     */
    public String houseNumber;

    /**
     * 默认联系人姓名
     */
    public String name;

    /**
     * 默认联系人手机号
     */
    public String phone;

    @Override
    public String toString() {
        // Entries appear as ", label=value" in field order, starting right after the opening
        // brace. Strings and the hasAddress and userAddress flags are wrapped in single quotes,
        // and a null string prints as null. Some labels differ from the field names, for example
        // locateFail prints as isLocateFail.
        return "CartAddressModel{" +
                ", hasAddress='" + hasAddress + '\'' +
                ", isLocateFail=" + locateFail +
                ", isShowLowAccuracyNotice=" + showLowAccuracyNotice +
                ", isUserAddress='" + userAddress + '\'' +
                ", address='" + address + '\'' +
                ", locateFailHint='" + locateFailHint + '\'' +
                ", houseNumber='" + houseNumber + '\'' +
                ", name='" + name + '\'' +
                ", phone='" + phone + '\'' +
                '}';
    }
}
