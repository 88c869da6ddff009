package com.didi.app.nova.support.view.recyclerview.mark;

/**
 * Marks a model whose item sticks to the top of the list while its section scrolls.
 */
public interface StickyHeader {
}
