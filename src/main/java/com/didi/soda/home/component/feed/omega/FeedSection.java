/*
 * Groups the models of consecutive same-type feed components, with type holding that shared type
 * code.
 */
package com.didi.soda.home.component.feed.omega;

import com.didi.app.nova.support.view.recyclerview.binder.RecyclerModel;

import java.util.ArrayList;
import java.util.List;

public class FeedSection {
    public String type;
    /**
     * Counts addModel calls only; items added through the list returned by getModels do not change
     * it.
     */
    public int count = 0;
    private List<RecyclerModel> models = new ArrayList<>();

    public void addModel(RecyclerModel model) {
        models.add(model);
        count++;
    }

    public List<RecyclerModel> getModels() {
        return models;
    }
}
