/*
 * Plain ViewPager subclass; both constructors only pass through, and the two-argument one lets it
 * be inflated from layout XML.
 */
package com.didi.soda.customer.widget.photoview.container;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The photo viewer's pager, one photo a page.
 */
public class CustomerViewPager extends ViewPager {

    public CustomerViewPager(Context context) {
        super(context);
    }

    public CustomerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
