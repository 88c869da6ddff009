/*
 * One label shown in a restaurant row, with a color resource id that the binder resolves; it
 * defaults to a fixed color.
 */
package com.didi.soda.customer.component.business.information.model;

import com.didi.soda.customer.R;

public class ContentTag {
    private static final int DEFAULT_TEXT_COLOR = R.color.customer_color_EC6D6D;

    public String text;

    public int textColor = DEFAULT_TEXT_COLOR;
}
