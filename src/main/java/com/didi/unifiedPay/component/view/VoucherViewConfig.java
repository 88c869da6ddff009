package com.didi.unifiedPay.component.view;

/**
 * One deduction line of the bill: name, value, whether it opens the voucher list.
 */
public class VoucherViewConfig {
    public String name;
    public String value;
    public boolean canClick;
    public boolean showRightIcon = true;
    public DeductionItemType deductionType = DeductionItemType.TYPE_OTHER;

    public VoucherViewConfig(String name, String value, boolean canClick) {
        this.name = name;
        this.value = value;
        this.canClick = canClick;
    }

    public void setCanClick(boolean canClick) {
        this.canClick = canClick;
    }

    public void showRightIcon(boolean show) {
        this.showRightIcon = show;
    }
}
