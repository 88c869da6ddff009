/*
 * Single-method callback that receives an Event2 whenever onAction is invoked.
 */
package com.didi.soda.router;

public interface ItemListener {
    void onAction(Event2 event2);
}
