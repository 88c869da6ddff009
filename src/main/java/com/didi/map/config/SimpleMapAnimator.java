/*
 * Concrete subclass of DefaultMapPaints that adds no members or behavior.
 */
package com.didi.map.config;

public class SimpleMapAnimator extends DefaultMapPaints {
    public SimpleMapAnimator() {
    }
}
