/*
 * Pairs each product-line constant with an int code that value() returns; valueOf(int) turns a
 * code back into a constant.
 */
package com.didi.sdk.payment.util;

import com.didi.hotpatch.Hack;

public enum ProductLine {

    PHOENIX(177), UNKNOWN(-1);

    private int mValue;

    ProductLine(int value) {
        mValue = value;
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    public int value() {
        return mValue;
    }
    
    /**
     * This overload sits beside the enum's built-in valueOf(String) and never throws or returns
     * null: 177 gives PHOENIX, and any other int, such as 0 or -1, gives UNKNOWN.
     */
    public static ProductLine valueOf(int value) {
        ProductLine productLine;
        switch (value) {
        case 177:
            productLine = PHOENIX;
            break;
        default:
            productLine = UNKNOWN;
            break;
        }
        return productLine;
    }
}
