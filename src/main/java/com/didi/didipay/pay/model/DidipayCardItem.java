/*
 * Plain field holder for one entry on the payment-method page, with no Gson annotations; the
 * predicates compare its code strings to DDPayConstant values.
 */
package com.didi.didipay.pay.model;

import com.didi.hotpatch.Hack;

import java.io.Serializable;

/**
 * 支付方式选择页面 bean
 */
public class DidipayCardItem implements Serializable {

    public String card_id;
    public String dispay_name;
    public String detail_type;
    public String icon;
    public String info;
    public String desplay_type;
    public String selected;
    public String special;//是否特殊卡
    public String desc;
    public String need_sign;//免密签约状态
    public String account_id; //用户的account id

    public DidipayCardItem() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    /**
     * A null or unknown code reads as not selected.
     */
    public boolean isSelected(){
        return DDPayConstant.SelectState.STATE_SELECTED.equals(selected);
    }
    public boolean isDisplay(){
        return DDPayConstant.DisplayType.TYPE_NORMAL.equals(desplay_type);
    }
    /**
     * isCard and isMoney are mutually exclusive, and a detail_type matching neither makes both
     * false.
     */
    public boolean isCard(){
        return DDPayConstant.DetailType.TYPE_CARD.equals(detail_type);
    }
    public boolean isMoney(){
        return DDPayConstant.DetailType.TYPE_MONEY.equals(detail_type);
    }
    /**
     * Uses SignState.NEED_SIGN, unlike DidipayCardInfo.needSign, which compares a literal.
     */
    public boolean needSign() {
        return DDPayConstant.SignState.NEED_SIGN.equals(need_sign);
    }
}
