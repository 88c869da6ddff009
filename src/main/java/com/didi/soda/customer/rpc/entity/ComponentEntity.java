package com.didi.soda.customer.rpc.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One component of a feed module or search answer; {@link #type} (Constants.MessageCodes) says
 * which of the other fields it carries.
 */
public class ComponentEntity implements IEntity {

    public String type;

    @SerializedName("item")
    public GoodsItemEntity mGoodsItemEntity;

    @SerializedName("shop")
    public BusinessInfoEntity mBusinessInfoEntity;

    @SerializedName("banners")
    public List<BannerEntity> mBannerEntityList;

    @SerializedName("shopBanner")
    public List<BannerEntity> mBusinessBanner;

    @SerializedName("items")
    public List<GoodsItemEntity> mRecommendationList;

    @SerializedName("shops")
    public List<BusinessInfoEntity> mShopList;

    @SerializedName("discounts")
    public List<DiscountEntity> discountList;
}
