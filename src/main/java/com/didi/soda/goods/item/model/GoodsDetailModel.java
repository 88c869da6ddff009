/*
 * Turns a goods item entity into the banner row model: the list of image URLs, kept in the
 * entity's order, plus the certification image URL.
 */
package com.didi.soda.goods.item.model;

import com.didi.app.nova.support.view.recyclerview.binder.RecyclerModel;
import com.didi.soda.customer.rpc.entity.GoodsImageEntity;
import com.didi.soda.customer.rpc.entity.GoodsItemEntity;

import java.util.ArrayList;
import java.util.List;

public class GoodsDetailModel implements RecyclerModel {
    public List<String> imageUrls;
    public String certificationUrl;
    public boolean loaded = false;

    public static GoodsDetailModel fromEntity(GoodsItemEntity entity) {
        GoodsDetailModel model = new GoodsDetailModel();
        // A null entity yields a model whose fields stay null. A non-null entity always gets a
        // non-null URL list, which is empty when the entity has no images.
        if (entity != null) {
            model.imageUrls = new ArrayList<>();
            if (entity.imgs != null && entity.imgs.size() > 0) {
                for (GoodsImageEntity imageEntity : entity.imgs) {
                    model.imageUrls.add(imageEntity.url);
                }
            }
            model.certificationUrl = entity.certificationUrl;
        }
        return model;
    }
}
