/*
 * Holds banner image and link URLs in two parallel lists built from BannerEntity objects by
 * fromEntities. differs compares two models through those lists, and reset empties both and clears
 * loaded so the same instance can be refilled.
 */
package com.didi.soda.home.binder.model;

import com.didi.app.nova.support.view.recyclerview.binder.RecyclerModel;
import com.didi.hotpatch.Hack;
import com.didi.soda.customer.rpc.entity.BannerEntity;
import com.didi.soda.customer.tracker.model.TrackerBaseModel;

import java.util.ArrayList;
import java.util.List;

public class BannerModel extends TrackerBaseModel implements RecyclerModel {
    public List<String> imageUrls = new ArrayList<>();
    public List<String> linkUrls = new ArrayList<>();
    public boolean loaded = false;

    public BannerModel() {
        // Hotpatch stub; never runs.
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    /**
     * Entry i of both lists comes from entity i, so the lists keep equal length; an empty list
     * gives empty lists, and entities must not be null.
     */
    public static BannerModel fromEntities(List<BannerEntity> entities) {
        BannerModel model = new BannerModel();
        for (BannerEntity entity : entities) {
            model.imageUrls.add(entity.img);
            model.linkUrls.add(entity.url);
        }
        return model;
    }

    /**
     * True when banner is null or either list differs in length, order or any element; loaded is
     * not compared.
     */
    public boolean differs(BannerModel banner) {
        return banner == null || !imageUrls.equals(banner.imageUrls) || !linkUrls.equals(banner.linkUrls);
    }

    public void reset() {
        imageUrls.clear();
        linkUrls.clear();
        loaded = false;
    }
}
