/*
 * Single no-argument callback for objects that can be told to refresh.
 */
package com.didi.soda.customer.component.business.information.listener;

public interface Refreshable {
    void refresh();
}
