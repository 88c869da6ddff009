/*
 * Single-method callback that delivers an integer index to its implementer.
 */
package com.didi.soda.business.listener;

public interface IndexListener {
    void onIndex(int index);
}
