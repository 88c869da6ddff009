/*
 * Keeps search keywords newest first and adds a word by removing any earlier copies and inserting
 * it at the front.
 */
package com.didi.soda.customer.rpc.entity;

import com.didi.hotpatch.Hack;

import java.util.ArrayList;

public class SearchHistoryEntity implements IEntity {
    //String 为搜索的关键词，按搜索时间降序排列
    public ArrayList<String> mKeywords;

    public SearchHistoryEntity() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
    }

    public void addNewHistory(String word) {
        if (mKeywords == null) {
            mKeywords = new ArrayList<String>();
        }
        // Walks backward so that removals do not shift indexes still to be checked; for example,
        // [b, a, b] plus b ends as [b, a].
        for (int i = mKeywords.size() - 1; i >=0; i--) {
            if (mKeywords.get(i).equals(word)) { //与第i个历史词相同，把它删了
                mKeywords.remove(mKeywords.get(i));
            }
        }
        // Nothing limits the list's length, so it grows by one for each new distinct word.
        mKeywords.add(0, word);
    }
}
