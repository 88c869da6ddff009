/*
 * Concrete subclass of the abstract MapPaints that adds no members of its own.
 */
package com.didi.map.config;

public class DefaultMapPaints extends MapPaints {
    public DefaultMapPaints() {
    }
}
