/*
 * Lets a caller obtain the support action bar from whatever object owns it.
 */
package com.didi.soda.customer.pages;

import android.support.v7.app.ActionBar;

public interface SupportActionBarOwner {

    ActionBar getSupportActionBar();
}
