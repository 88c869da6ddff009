/*
 * Holds banner image and link URLs in two parallel lists, built only from lists of at least three
 * BannerEntity objects. Unlike BannerModel it has no loaded flag, comparison or reset.
 */
package com.didi.soda.home.binder.model;

import com.didi.app.nova.support.view.recyclerview.binder.RecyclerModel;
import com.didi.hotpatch.Hack;
import com.didi.soda.customer.rpc.entity.BannerEntity;
import com.didi.soda.customer.tracker.model.TrackerBaseModel;

import java.util.ArrayList;
import java.util.List;

public class LimitedBannerModel extends TrackerBaseModel implements RecyclerModel {
    public List<String> imageUrls = new ArrayList<>();
    public List<String> linkUrls = new ArrayList<>();

    public LimitedBannerModel() {
        // Hotpatch stub; never runs.
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    public static LimitedBannerModel fromEntities(List<BannerEntity> entities) {
        // A null list or one with fewer than three entries returns null: two entities give null,
        // three give a model with three URLs in each list.
        if (entities == null || entities.size() < 3) {
            return null;
        }
        LimitedBannerModel model = new LimitedBannerModel();
        // No upper bound applies; every entity's img and url are appended in order, null values
        // included.
        for (BannerEntity entity : entities) {
            model.imageUrls.add(entity.img);
            model.linkUrls.add(entity.url);
        }
        return model;
    }
}
