/*
 * Recycler model for a search entrance bar that tracks visibility, expanded and loading flags, the
 * chosen sort Type and a selected tag keyword. setTags turns classify tag entities into parallel
 * label and id lists headed by an all entry. indexOfKeyword finds the selected keyword among those
 * ids, and typeKeyOf maps a Type ordinal to a string key.
 */
package com.didi.soda.customer.component.feed.model;

import android.text.TextUtils;

import com.didi.app.nova.support.view.recyclerview.binder.RecyclerModel;
import com.didi.hotpatch.Hack;
import com.didi.soda.customer.rpc.entity.HomeClassifyTagEntity;

import java.util.ArrayList;
import java.util.List;

public class SearchEntranceRvModel implements RecyclerModel {

    /**
     * EMPTY_TAG is both the default keyword and the id paired with ALL_LABEL at index 0.
     */
    public static final String EMPTY_TAG  = "";
    public static final String ALL_LABEL  = "全部";

    public enum Type {
        RECOMMEND, SALES, ETA, DISCOUNT;

        Type() {
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {}
            }
        }
    }

    private boolean visible  = true;
    private boolean expanded = false;
    private boolean loading  = false;
    private Type    type     = Type.RECOMMEND;

    /** Labels of {@link HomeClassifyTagEntity#name} */
    public List<String> labels = new ArrayList<>();
    /** IDs of {@link HomeClassifyTagEntity#id} */
    public List<String> ids = new ArrayList<>();

    private String keyword = EMPTY_TAG;

    public SearchEntranceRvModel() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type;
    }

    /**
     * Matches by ordinal, so any value outside the four constants returns EMPTY_TAG; for example
     * typeKeyOf(Type.ETA.ordinal()), which is 2, gives speed.
     */
    public static String typeKeyOf(int typeOrdinal) {
        return typeOrdinal == Type.RECOMMEND.ordinal() ? "recommend" :
                typeOrdinal == Type.SALES.ordinal() ? "soldNumber" :
                        typeOrdinal == Type.ETA.ordinal() ? "speed" :
                                typeOrdinal == Type.DISCOUNT.ordinal() ? "discount" : EMPTY_TAG;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public boolean isLoading() {
        return loading;
    }

    public void setExpanded(boolean isExpanded) {
        this.expanded = isExpanded;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getKeyword() {
        return keyword;
    }

    public int indexOfKeyword() {
        // Returns -1 when ids is null or the keyword is absent; after setTags with any tags, the
        // default keyword matches the all entry at index 0.
        return ids != null ? ids.indexOf(keyword) : -1;
    }

    public void setTags(List<HomeClassifyTagEntity> tagList) {
        // Replaces both lists with new ones, so references obtained earlier keep the old contents;
        // null or empty input leaves both lists empty.
        labels = new ArrayList<>();
        ids = new ArrayList<>();
        if (tagList != null && tagList.size() > 0) {
            labels.add(ALL_LABEL);
            ids.add(EMPTY_TAG);

            for (HomeClassifyTagEntity entity : tagList) {
                // Entries missing a name or an id are dropped from both lists, which keeps labels
                // and ids aligned by index.
                if (!TextUtils.isEmpty(entity.name) && !TextUtils.isEmpty(entity.id)) {
                    labels.add(entity.name);
                    ids.add(entity.id);
                }
            }
        }
    }
}
