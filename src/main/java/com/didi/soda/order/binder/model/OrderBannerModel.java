/*
 * Copies an order's banner title, image and link into a list model. Without a banner all three
 * stay null, and hasUrl reports whether the link is non-empty.
 */
package com.didi.soda.order.binder.model;

import android.text.TextUtils;

import com.didi.app.nova.support.view.recyclerview.binder.RecyclerModel;
import com.didi.soda.customer.rpc.entity.OrderDetailInfoEntity;

public class OrderBannerModel implements RecyclerModel{
    public String imageUrl;
    public String title;
    public String url;

    public OrderBannerModel(OrderDetailInfoEntity orderInfo){
        // orderInfo itself must be non-null; only a missing banner is handled.
        if(orderInfo.banner != null){
            this.title = orderInfo.banner.title;
            this.imageUrl = orderInfo.banner.img;
            this.url = orderInfo.banner.url;
        }
    }

    public boolean hasUrl(){
        return !TextUtils.isEmpty(this.url);
    }
}
