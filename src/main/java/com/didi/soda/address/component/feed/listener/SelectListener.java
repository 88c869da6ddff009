/*
 * Callback that receives the id of a selected item.
 */
package com.didi.soda.address.component.feed.listener;

public interface SelectListener {

    void onSelected(String poiId);
}
