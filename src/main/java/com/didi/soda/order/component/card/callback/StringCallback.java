/*
 * Single-method callback that hands back one string result and can be written as a lambda.
 */
package com.didi.soda.order.component.card.callback;

@FunctionalInterface
public interface StringCallback {

    void onResult(String content);
}
