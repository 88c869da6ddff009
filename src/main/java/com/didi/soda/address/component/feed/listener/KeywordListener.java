/*
 * Callback that receives a keyword string.
 */
package com.didi.soda.address.component.feed.listener;

public interface KeywordListener {

    void onKeyword(String keyword);

}
