/*
 * One option: its display text and whether it is selected and available.
 */
package com.didi.soda.cart.component.spec.model;

public class SpecOption {
    public boolean selected;
    public boolean available;
    public String text;
}
