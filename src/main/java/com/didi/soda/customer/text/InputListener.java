package com.didi.soda.customer.text;

/**
 * Told the field's text after each edit a watcher accepted.
 */
public interface InputListener {
    void onInput(String text);
}
