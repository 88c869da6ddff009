/*
 * Mutable per-goods extras: a selected flag that starts false and a label string, both with plain
 * accessors.
 */
package com.didi.soda.customer.model;

public class GoodsExtra {

    private boolean selected = false;

    private String label;

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }
}
