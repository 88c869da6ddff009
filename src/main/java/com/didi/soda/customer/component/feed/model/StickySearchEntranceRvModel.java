/*
 * Marks the search-entrance list model as a sticky header without adding fields or behavior.
 */
package com.didi.soda.customer.component.feed.model;

import com.didi.app.nova.support.view.recyclerview.mark.StickyHeader;

public class StickySearchEntranceRvModel extends SearchEntranceRvModel implements StickyHeader {
}
