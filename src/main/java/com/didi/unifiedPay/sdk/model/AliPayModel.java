/*
 * Serializable model with one field, the Alipay payString.
 */
package com.didi.unifiedPay.sdk.model;

import java.io.Serializable;

public class AliPayModel implements Serializable {
    public String payString;
}
