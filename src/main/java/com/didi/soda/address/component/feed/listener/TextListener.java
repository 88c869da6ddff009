/*
 * Callback that receives a description string.
 */
package com.didi.soda.address.component.feed.listener;

public interface TextListener {

    void onText(String desc);
}
