package com.didi.soda.cart.component.model;

import com.didi.soda.customer.widget.abnormal.spec.AbnormalSpec;

/**
 * Plain holder; abnormalView is null until assigned.
 */
public class AbnormalViewHolder {
    public AbnormalSpec abnormalView;
}
