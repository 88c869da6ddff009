/*
 * Callback that reports a new position as an int index.
 */
package com.didi.soda.cart.component;

public interface IndexListener {
    void onIndexChanged(int position);
}
