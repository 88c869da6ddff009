/*
 * Single-method callback that hands a name string to its implementer.
 */
package com.didi.soda.business.listener;

public interface NameListener {
    void onName(String name);
}
