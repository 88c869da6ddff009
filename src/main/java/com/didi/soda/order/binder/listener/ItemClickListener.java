/*
 * Callback for a list item tap, identified by a string tag.
 */
package com.didi.soda.order.binder.listener;

/**
 * Description 条目点击监听
 */

public interface ItemClickListener {
    public  void onItemClick(String tag);
}
