/*
 * Callback that receives one string, passed under the parameter name header.
 */
package com.didi.soda.home.binder.listener;

public interface OnKeywordListener {
    void onKeyword(String header);
}
