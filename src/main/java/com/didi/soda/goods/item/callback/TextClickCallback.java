/*
 * A single hook that reports a text click with a large-image string.
 */
package com.didi.soda.goods.item.callback;

public interface TextClickCallback {

    void onTextClick(String largeImage);
}
