/*
 * Extends GoodsItemRvModel with a visible flag and two type constants, and converts
 * GoodsItemEntity lists into lists of any GoodsModel subtype through toModelList.
 */
package com.didi.soda.home.binder.model;

import com.didi.hotpatch.Hack;
import com.didi.soda.customer.component.feed.model.GoodsItemRvModel;
import com.didi.soda.customer.rpc.entity.GoodsItemEntity;

import java.util.ArrayList;
import java.util.List;

public class GoodsModel extends GoodsItemRvModel {
    public static final int TYPE_EMPTY = 0;
    public static final int TYPE_DEFAULT = 1;
    public boolean visible = true;

    public GoodsModel() {
        // Hotpatch stub; never runs.
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    /**
     * Passing GoodsHeaderModel.class, for example, gives a List<GoodsHeaderModel> with one model
     * per entity in entity order; a null entities list returns null rather than an empty list,
     * while an empty one returns an empty list.
     */
    public static <T extends GoodsModel> List<T> toModelList(Class<T> modelClass, List<GoodsItemEntity> entities) {
        if (entities == null) {
            return null;
        }

        List<T> goodsModels = new ArrayList<>();
        for (int i = 0; i < entities.size(); i++) {
            T goodsModel = GoodsItemRvModel.createFromEntity(modelClass, entities.get(i), 4);
            goodsModels.add(goodsModel);
        }
        return goodsModels;
    }

}
