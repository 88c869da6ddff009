/*
 * Exposes a label's key, name, tag and display text as strings.
 */
package com.didi.map.core.base.impl;

public interface LabelProvider {
    String getKey();

    String getName();

    String getTag();

    String getDisplayText();
}
