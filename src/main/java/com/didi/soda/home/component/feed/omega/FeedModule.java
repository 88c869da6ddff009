/*
 * Holds one parsed feed module: display and tracking fields copied from the server entity, plus
 * the ordered sections the parser builds.
 */
package com.didi.soda.home.component.feed.omega;

import java.util.LinkedList;

public class FeedModule {

    private LinkedList<FeedSection> sections = new LinkedList<>();

    /**
     * Position among non-null module entities; it stays -1 until the parser assigns it.
     */
    public int index = -1;
    public long beginSellTime;
    public int showCount;
    public String moduleId;
    public String bgImg;
    public String subtitle;
    public String title;
    public String moduleType;
    public int moduleStyle;

    public void addSection(FeedSection section) {
        sections.add(section);
    }

    /**
     * LinkedList.getLast throws NoSuchElementException while no section exists, and the parser
     * relies on catching that.
     */
    public FeedSection getLastSection() {
        return sections.getLast();
    }

    public LinkedList<FeedSection> getSections() {
        return sections;
    }

}
