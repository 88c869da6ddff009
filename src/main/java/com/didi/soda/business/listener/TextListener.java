/*
 * Single-method callback that passes one text string to its implementer.
 */
package com.didi.soda.business.listener;

public interface TextListener {
    void onText(String text);
}
