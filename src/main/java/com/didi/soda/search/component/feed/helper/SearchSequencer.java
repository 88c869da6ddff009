/*
 * Hands out running position numbers for search list items, with one global counter and one
 * counter per section. It can also pair each number with a toggle that alternates 0 and 1.
 * Per-section counting and toggling share state: any plain index request resets that section's
 * toggle. reset() returns all counters and toggles to their start values, so a new list can number
 * from 0.
 */
package com.didi.soda.search.component.feed.helper;

import com.didi.hotpatch.Hack;

public class SearchSequencer {
    private int globalCounter;
    private int searchResultCounter;
    private int recommendCounter;
    private int overDistCounter;

    /**
     * -1 means no toggle has been given out yet, so the first toggled index for a section gets 0.
     */
    private int searchResultToggle = -1;
    private int recommendToggle = -1;
    private int overDistToggle = -1;

    public SearchSequencer() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    /**
     * Counts independently of the per-section counters, so mixing both kinds of call never shifts
     * either sequence.
     */
    public int nextIndex() {
        return globalCounter++;
    }

    private int nextSearchResultIndex() {
        searchResultToggle = -1;
        return searchResultCounter++;
    }

    private int nextRecommendIndex() {
        recommendToggle = -1;
        return recommendCounter++;
    }

    private int nextOverDistIndex() {
        overDistToggle = -1;
        return overDistCounter++;
    }

    /**
     * Matches type by exact string, and a null type throws. An unknown name returns -1 and changes
     * no state.
     */
    public int nextIndexFor(String type) {
        if (type.equals("searchResult")) {
            return nextSearchResultIndex();
        } else if (type.equals("recommend")) {
            return nextRecommendIndex();
        } else if (type.equals("overDist")) {
            return nextOverDistIndex();
        }
        return -1;
    }

    /**
     * Three toggled calls for "searchResult" give [0,0], [1,1], [2,0]. If
     * nextIndexFor("searchResult") then returns 3, it also resets the toggle, so the next toggled
     * call gives [4,0]. An unknown type gives {-1,-1} and changes no counter.
     */
    public int[] nextIndexWithToggle(String type) {
        int[] result;
        if (type.equals("searchResult")) {
            final int index = searchResultCounter++;
            searchResultToggle = searchResultToggle == 0 ? 1 : 0;
            result = new int[]{index, searchResultToggle};
        } else if (type.equals("recommend")) {
            final int index = recommendCounter++;
            recommendToggle = recommendToggle == 0 ? 1 : 0;
            result = new int[]{index, recommendToggle};
        } else if (type.equals("overDist")) {
            final int index = overDistCounter++;
            overDistToggle = overDistToggle == 0 ? 1 : 0;
            result = new int[]{index, overDistToggle};
        } else {
            result = new int[]{-1, -1};
        }
        return result;
    }


    public void reset() {
        globalCounter = 0;
        searchResultCounter = 0;
        recommendCounter = 0;
        overDistCounter = 0;

        searchResultToggle = -1;
        recommendToggle = -1;
        overDistToggle = -1;
    }
}
