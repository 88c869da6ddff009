/*
 * Contract for views that switch between an expanded and a collapsed form.
 */
package com.didi.soda.customer.widget.goodsbar;

public interface Expandable {
	void expand();
	void collapse();
}
