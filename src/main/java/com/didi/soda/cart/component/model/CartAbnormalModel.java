/*
 * Carries a single public AbnormalSpec field and has no behavior of its own.
 */
package com.didi.soda.cart.component.model;

import com.didi.soda.customer.widget.abnormal.spec.AbnormalSpec;

public class CartAbnormalModel {
    public AbnormalSpec abnormalView;
}
