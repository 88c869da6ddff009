/*
 * Pairs a group title with its options; SpecificationPolicy finds groups by this title.
 */
package com.didi.soda.cart.component.spec.model;

import java.util.List;

public class SpecGroup {
    public String title;
    public List<SpecOption> options;

    public SpecGroup(String title, List<SpecOption> options) {
        this.title = title;
        this.options = options;
    }
}
