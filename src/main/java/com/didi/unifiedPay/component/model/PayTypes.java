/*
 * Whether enterprise pay is usable, plus the third-party and platform pay type codes.
 */
package com.didi.unifiedPay.component.model;

public class PayTypes {
    public boolean canUseEntraprisepay;
    public int thirdPartPayType;
    public int platformPayType;
}
