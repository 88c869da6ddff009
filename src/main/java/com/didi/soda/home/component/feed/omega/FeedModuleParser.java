/*
 * Turns a home feed response into FeedModule objects, and a shop list into business models, ready
 * for display and tracking. parseModules numbers each non-null module entity. parseModule then
 * adds an optional header section and passes every component through parseComponent in order.
 * parseComponent appends the component's model to the module's last section when the types match,
 * otherwise to a new section, so runs of same-type components share one section. Each model gets
 * the module index, module id, its position and a guide id, and goods take their current cart
 * amounts from ShoppingCartService.
 */
package com.didi.soda.home.component.feed.omega;

import android.text.TextUtils;

import com.didi.soda.customer.app.Constants;
import com.didi.soda.customer.component.feed.model.GoodsItemRvModel;
import com.didi.soda.customer.component.feed.model.HeaderRvModel;
import com.didi.soda.customer.model.GoodsAmountModel;
import com.didi.soda.customer.rpc.entity.BusinessInfoEntity;
import com.didi.soda.customer.rpc.entity.ComponentEntity;
import com.didi.soda.customer.rpc.entity.GoodsItemEntity;
import com.didi.soda.customer.rpc.entity.HomeFeedEntity;
import com.didi.soda.customer.rpc.entity.HomeShopListEntity;
import com.didi.soda.customer.rpc.entity.ModuleEntity;
import com.didi.soda.home.binder.model.BannerModel;
import com.didi.soda.home.binder.model.BusinessListModel;
import com.didi.soda.home.binder.model.BusinessModel;
import com.didi.soda.home.binder.model.DiscountListModel;
import com.didi.soda.home.binder.model.DiscountModel;
import com.didi.soda.home.binder.model.GenericGoodsModel;
import com.didi.soda.home.binder.model.GenericListModel;
import com.didi.soda.home.binder.model.GoodsFooterModel;
import com.didi.soda.home.binder.model.GoodsHeaderModel;
import com.didi.soda.home.binder.model.GoodsModel;
import com.didi.soda.home.binder.model.GroupListModel;
import com.didi.soda.home.binder.model.GroupModel;
import com.didi.soda.home.binder.model.LimitedBannerModel;
import com.didi.soda.manager.ManagerRegistry;
import com.didi.soda.manager.service.ShoppingCartService;

import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

public class FeedModuleParser {

    public static List<FeedModule> parseModules(HomeFeedEntity homeFeedEntity) {
        // A null response yields null, while a response without a module list yields an empty
        // list, so callers must handle both.
        if (homeFeedEntity == null) {
            return null;
        }
        List<FeedModule> modules = new ArrayList<>();
        if (homeFeedEntity.mModulesWrapper != null && homeFeedEntity.mModulesWrapper.mModuleEntityList != null) {
            int index = 0;
            for (ModuleEntity modulesEntity : homeFeedEntity.mModulesWrapper.mModuleEntityList) {
                // Null entries are skipped without using up an index, so indexes stay contiguous:
                // entities [A, null, B] give A index 0 and B index 1.
                if (modulesEntity == null) {
                    continue;
                }
                FeedModule module = new FeedModule();
                // Set before parseModule because every component model copies module.index while
                // it is built.
                module.index = index;
                module = parseModule(module, modulesEntity);
                modules.add(module);
                index++;
            }
        }
        return modules;
    }

    public static List<com.didi.soda.customer.component.business.information.model.BusinessModel> parseNearbyShops(boolean nearByHotShop, HomeShopListEntity shopListEntity, int preIndex) {
        List<com.didi.soda.customer.component.business.information.model.BusinessModel> models = new ArrayList<>();
        // Returns an empty list, not null, when the entity is null or fails isValid.
        if (shopListEntity != null && shopListEntity.isValid()) {
            // Numbering continues after preIndex: preIndex 5 gives the first shop 6, then 7.
            // preIndex 0 or less gives the first shop 0, and preIndex 1 gives it 2.
            int index = preIndex <= 0 ? -1 : preIndex;
            for (BusinessInfoEntity shop : shopListEntity.mBusinessInfoEntityList) {
                com.didi.soda.customer.component.business.information.model.BusinessModel shopModel = com.didi.soda.customer.component.business.information.model.BusinessModel.fromEntity(shop);
                // nearByHotShop selects type 5 with guide id nearHotShop; otherwise the shop gets
                // type 2 with nearbyShop.
                shopModel.type = nearByHotShop ? 5 : 2;
                shopModel.indexInModule = ++index;
                shopModel.moduleGuideId = nearByHotShop ? "nearHotShop" : "nearbyShop";
                // The badge is the cart count for this shop, read once at parse time.
                shopModel.badgeNum = ManagerRegistry.getService(ShoppingCartService.class).getCartCount(shop.businessId);
                models.add(shopModel);
            }
        }
        return models;
    }

    /**
     * Fills in the same module object it receives and returns it.
     */
    private static FeedModule parseModule(FeedModule module, ModuleEntity moduleEntity) {

        // A header, when present, is always the module's first section, ahead of every component.
        FeedSection header = parseHeader(moduleEntity);
        if (null != header) {
            module.addSection(header);
        }
        // These fields must be set before the component loop, because parseComponent copies
        // module.moduleId into each model.
        module.moduleId = moduleEntity.moduleId;
        module.beginSellTime = moduleEntity.beginSellTimeStamp;
        module.showCount = moduleEntity.showCount;
        module.subtitle = moduleEntity.subtitle;
        module.bgImg = moduleEntity.bgImg;
        module.title = moduleEntity.title;
        module.moduleType = moduleEntity.type;
        module.moduleStyle = moduleEntity.moduleStyle;

        // index counts every component, including those that add no model, so indexInModule of
        // single-item components can skip numbers.
        int index = 0;
        for (ComponentEntity componentEntity : moduleEntity.mComponentEntityList) {
            // buttonText and moreButtonUrl belong to the module and reach every component; the
            // GenericListModel branches store them as the more link.
            parseComponent(componentEntity, module, index, moduleEntity.buttonText, moduleEntity.moreButtonUrl);
            index++;
        }

        return module;
    }

    /**
     * 解析 header
     */
    private static FeedSection parseHeader(ModuleEntity moduleEntity) {
        FeedSection header = null;
        if (!(TextUtils.isEmpty(moduleEntity.title) && TextUtils.isEmpty(moduleEntity.subtitle))) {
            //有标题或者有副标题
            header = new FeedSection();
            HeaderRvModel headerRvModel = new HeaderRvModel(moduleEntity.title, moduleEntity.subtitle, HeaderRvModel.Scene.HOME_PAGE, moduleEntity.bgImg, moduleEntity.beginSellTimeStamp);
            // Because the header has its own type code, a component joins the header section only
            // if its type equals codeNtnm.
            header.type = Constants.MessageCodes.codeNtnm;
            header.addModel(headerRvModel);
        }
        return header;
    }

    private static void parseComponent(ComponentEntity componentEntity, FeedModule module, int index, String buttonText, String moreButtonUrl) {
        FeedSection sectionCell = null;
        // The catch covers a module with no sections yet. The temporary section it creates is
        // never added, and its null type makes the check below replace it with a new section that
        // is added.
        try {
            sectionCell = module.getLastSection();
        } catch (NoSuchElementException e) {
            e.printStackTrace();
            sectionCell = new FeedSection();
        }
        // componentEntity.type must be non-null. Types [A, A, B, A] give sections A (2 models), B,
        // A. The new section is added before the branch runs, so an unknown type or an empty list
        // leaves a section with no type and no models, and the next component then starts another
        // section.
        if (!componentEntity.type.equals(sectionCell.type)) {
            sectionCell = new FeedSection();
            module.addSection(sectionCell);
        }
        ShoppingCartService cartService = ManagerRegistry.getService(ShoppingCartService.class);
        // For a single goods item, indexInModule is the component's position, and a cart amount,
        // when one exists, is applied to the model.
        if (Constants.MessageCodes.codeInm.equals(componentEntity.type)) {
            sectionCell.type = Constants.MessageCodes.codeInm;
            GoodsItemRvModel goodsItemRvModel = GoodsItemRvModel.createFromEntity(GoodsItemRvModel.class, componentEntity.mGoodsItemEntity,
                    1);
            GoodsAmountModel goodsAmountModel = cartService.getGoodsAmount(componentEntity.mGoodsItemEntity.goodsId);
            if (goodsAmountModel != null) {
                goodsItemRvModel.setModel(goodsAmountModel);
            }
            goodsItemRvModel.moduleIndex = module.index;
            goodsItemRvModel.indexInModule = index;
            goodsItemRvModel.moduleId = module.moduleId;
            goodsItemRvModel.moduleGuideId = "recommend";
            sectionCell.addModel(goodsItemRvModel);
        } else if (Constants.MessageCodes.codeSnm.equals(componentEntity.type)) {
            sectionCell.type = Constants.MessageCodes.codeSnm;
            com.didi.soda.customer.component.business.information.model.BusinessModel businessModel = com.didi.soda.customer.component.business.information.model.BusinessModel.fromEntity(componentEntity.mBusinessInfoEntity);
            // A single recommended shop gets type 1 and its cart count as the badge.
            businessModel.type = 1;
            businessModel.badgeNum = cartService.getCartCount(componentEntity.mBusinessInfoEntity.businessId);
            businessModel.moduleIndex = module.index;
            businessModel.indexInModule = index;
            businessModel.moduleGuideId = "recommend";
            businessModel.moduleId = module.moduleId;
            sectionCell.addModel(businessModel);
        } else if (Constants.MessageCodes.codeBnm.equals(componentEntity.type)) {
            // All banners of this component go into one BannerModel.
            BannerModel bannerModel = BannerModel.fromEntities(componentEntity.mBannerEntityList);
            bannerModel.moduleGuideId = "recommend";
            bannerModel.moduleId = module.moduleId;
            bannerModel.indexInModule = index;
            bannerModel.moduleIndex = module.index;
            sectionCell.type = Constants.MessageCodes.codeBnm;
            sectionCell.addModel(bannerModel);
        } else if (Constants.MessageCodes.codeSpm.equals(componentEntity.type)) {
            // fromEntities may return null. In that case no tracking fields are set.
            LimitedBannerModel businessBannerModel = LimitedBannerModel.fromEntities(componentEntity.mBusinessBanner);
            if (businessBannerModel != null) {
                businessBannerModel.moduleGuideId = "recommend";
                businessBannerModel.indexInModule = index;
                businessBannerModel.moduleIndex = module.index;
                businessBannerModel.moduleId = module.moduleId;
            }
            sectionCell.type = Constants.MessageCodes.codeSpm;
            // Even a null model is added, and it is counted in the section's count.
            sectionCell.addModel(businessBannerModel);
        } else if (Constants.MessageCodes.codeRvinm.equals(componentEntity.type)) {
            // Each goods entry's indexInModule is its position in this list, not the component
            // index. A null or empty list adds nothing.
            List<GoodsModel> goods = GoodsModel.toModelList(GoodsModel.class, componentEntity.mRecommendationList);
            if (goods != null && !goods.isEmpty()) {
                for (int i = 0; i < goods.size(); i++) {
                    GoodsModel model = goods.get(i);
                    GoodsAmountModel goodsAmountModel = cartService.getGoodsAmount(model.goodsId);
                    if (goodsAmountModel != null) {
                        model.setModel(goodsAmountModel);
                    }
                    model.moduleIndex = module.index;
                    model.moduleId = module.moduleId;
                    model.indexInModule = i;
                    model.moduleGuideId = "recommend";
                }
                // The module's button text and URL become the list's more link.
                GenericListModel<GoodsModel> genericListModel = new GenericListModel<>();
                genericListModel.goodsList = goods;
                genericListModel.moreTitle = buttonText;
                genericListModel.moreUrl = moreButtonUrl;
                sectionCell.type = Constants.MessageCodes.codeRvinm;
                sectionCell.addModel(genericListModel);
            }
        } else if (Constants.MessageCodes.codeRhinm.equals(componentEntity.type)) {
            // Same per-goods stamping as the previous branch, but wrapped in a GenericGoodsModel
            // whose title is the type code itself and which has no more link.
            List<GoodsModel> goods = GoodsModel.toModelList(GoodsModel.class, componentEntity.mRecommendationList);
            if (goods != null && !goods.isEmpty()) {
                for (int i = 0; i < goods.size(); i++) {
                    GoodsModel model = goods.get(i);
                    GoodsAmountModel goodsAmountModel = cartService.getGoodsAmount(model.goodsId);
                    if (goodsAmountModel != null) {
                        model.setModel(goodsAmountModel);
                    }
                    model.moduleIndex = module.index;
                    model.moduleId = module.moduleId;
                    model.indexInModule = i;
                    model.moduleGuideId = "recommend";
                }
                GenericGoodsModel<GoodsModel> genericGoodsModel = new GenericGoodsModel<>();
                genericGoodsModel.moduleId = module.moduleId;
                genericGoodsModel.title = Constants.MessageCodes.codeRhinm;
                genericGoodsModel.goods = goods;
                sectionCell.type = Constants.MessageCodes.codeRhinm;
                sectionCell.addModel(genericGoodsModel);
            }
        } else if (Constants.MessageCodes.codeRsnm.equals(componentEntity.type)) {
            // These shops use the home binder BusinessModel with type 6, each numbered by its
            // position in the shop list. A null or empty list adds nothing.
            if (componentEntity.mShopList != null && !componentEntity.mShopList.isEmpty()) {
                BusinessListModel businessListModel = new BusinessListModel();
                List<BusinessModel> shops = BusinessModel.fromBusinessInfos(componentEntity.mShopList);
                for (int idx = 0; idx < shops.size(); idx++) {
                    BusinessModel shop = shops.get(idx);
                    shop.type = 6;
                    shop.badgeNum = cartService.getCartCount(shop.businessId);
                    shop.moduleIndex = module.index;
                    shop.moduleId = module.moduleId;
                    shop.indexInModule = idx;
                    shop.moduleGuideId = "recommend";
                }
                businessListModel.businesses = shops;
                sectionCell.type = Constants.MessageCodes.codeRsnm;
                sectionCell.addModel(businessListModel);
            }
        } else if (Constants.MessageCodes.codeRsinm.equals(componentEntity.type)) {
            // 多店多品
            if (componentEntity.mShopList != null && !componentEntity.mShopList.isEmpty()) {
                GroupListModel groupListModel = new GroupListModel();
                List<GroupModel> groups = new ArrayList<>();
                // One counter runs across shops and their goods in display order: shop A with two
                // goods gets 0, its goods get 1 and 2, and the next shop gets 3.
                int indexInModule = 0;
                for (int i = 0; i < componentEntity.mShopList.size(); i++) {
                    BusinessInfoEntity businessInfoEntity = componentEntity.mShopList.get(i);
                    GroupModel groupModel = new GroupModel();
                    com.didi.soda.customer.component.business.information.model.BusinessModel businessModel = com.didi.soda.customer.component.business.information.model.BusinessModel.fromEntity(businessInfoEntity);
                    businessModel.type = 6;
                    businessModel.badgeNum = cartService.getCartCount(businessInfoEntity.businessId);
                    businessModel.moduleIndex = module.index;
                    businessModel.moduleId = module.moduleId;
                    businessModel.indexInModule = indexInModule++;
                    businessModel.moduleGuideId = "recommend";
                    groupModel.header = businessModel;
                    // 店铺对应的goods
                    List<GoodsItemEntity> items = businessInfoEntity.items;
                    // A shop without items leaves groupModel.items unset, but the group is still
                    // added.
                    if (items != null && !items.isEmpty()) {
                        List<GoodsModel> goods = GoodsModel.toModelList(GoodsModel.class, items);
                        for (int m = 0; m < goods.size(); m++) {
                            GoodsModel model = goods.get(m);
                            model.visible = false;
                            GoodsAmountModel goodsAmountModel = cartService.getGoodsAmount(model.goodsId);
                            if (goodsAmountModel != null) {
                                model.setModel(goodsAmountModel);
                            }
                            model.moduleIndex = module.index;
                            model.moduleId = module.moduleId;
                            model.indexInModule = indexInModule++;
                            model.moduleGuideId = "recommend";
                        }
                        groupModel.items = goods;
                    }
                    groups.add(groupModel);
                }
                groupListModel.groups = groups;
                sectionCell.type = Constants.MessageCodes.codeRsinm;
                sectionCell.addModel(groupListModel);
            }
        } else if (Constants.MessageCodes.codeDnm.equals(componentEntity.type)) {
            if (componentEntity.discountList != null && !componentEntity.discountList.isEmpty()) {
                DiscountListModel discountListModel = new DiscountListModel();
                List<DiscountModel> discounts = new ArrayList<>();
                // indexInModule is the discount's position in discountList.
                for (int i = 0; i < componentEntity.discountList.size(); i++) {
                    DiscountModel discountModel = DiscountModel.fromEntity(componentEntity.discountList.get(i));
                    discounts.add(discountModel);
                    discountModel.moduleIndex = module.index;
                    discountModel.moduleId = module.moduleId;
                    discountModel.indexInModule = i;
                    // Discounts are tracked with module guide id "discount", unlike the "recommend" used by
                    // the other components.
                    discountModel.moduleGuideId = "discount";
                }
                discountListModel.discounts = discounts;
                sectionCell.type = Constants.MessageCodes.codeDnm;
                sectionCell.addModel(discountListModel);
            }
        } else if (Constants.MessageCodes.codeBvinm.equals(componentEntity.type)) {
            // moduleStyle picks the model class: 1 builds GoodsHeaderModel, 2 builds
            // GoodsFooterModel, and any other value builds plain GoodsModel. parseGenericList then
            // wraps the list in a GenericListModel with the more link.
            if (1 == module.moduleStyle) {
                List<GoodsHeaderModel> listGoodsHeaderModel = GoodsModel.toModelList(GoodsHeaderModel.class, componentEntity.mRecommendationList);
                parseGenericList(listGoodsHeaderModel, cartService, module, buttonText, moreButtonUrl, sectionCell, Constants.MessageCodes.codeBvinm);
            } else if (2 == module.moduleStyle) {
                List<GoodsFooterModel> listGoodsFooterModel = GoodsModel.toModelList(GoodsFooterModel.class, componentEntity.mRecommendationList);
                parseGenericList(listGoodsFooterModel, cartService, module, buttonText, moreButtonUrl, sectionCell, Constants.MessageCodes.codeBvinm);
            } else {
                List<GoodsModel> listGoodsModel = GoodsModel.toModelList(GoodsModel.class, componentEntity.mRecommendationList);
                parseGenericList(listGoodsModel, cartService, module, buttonText, moreButtonUrl, sectionCell, Constants.MessageCodes.codeBvinm);
            }
        } else if (Constants.MessageCodes.codeBhinm.equals(componentEntity.type)) {
            // Same style-to-class mapping, finished by parseGenericGoodsList, which receives
            // moduleStyle as the count.
            if (1 == module.moduleStyle) {
                List<GoodsHeaderModel> listGoodsHeaderModel = GoodsModel.toModelList(GoodsHeaderModel.class, componentEntity.mRecommendationList);
                parseGenericGoodsList(listGoodsHeaderModel, cartService, module, buttonText, moreButtonUrl, sectionCell, Constants.MessageCodes.codeBhinm, module.moduleStyle);
            } else if (2 == module.moduleStyle) {
                List<GoodsFooterModel> listGoodsFooterModel = GoodsModel.toModelList(GoodsFooterModel.class, componentEntity.mRecommendationList);
                parseGenericGoodsList(listGoodsFooterModel, cartService, module, buttonText, moreButtonUrl, sectionCell, Constants.MessageCodes.codeBhinm, module.moduleStyle);
            } else {
                List<GoodsModel> listGoodsModel = GoodsModel.toModelList(GoodsModel.class, componentEntity.mRecommendationList);
                parseGenericGoodsList(listGoodsModel, cartService, module, buttonText, moreButtonUrl, sectionCell, Constants.MessageCodes.codeBhinm, module.moduleStyle);
            }
        } else if (Constants.MessageCodes.codeDpvinm.equals(componentEntity.type)) {
            // Same as the codeBvinm branch except for the section type code.
            if (1 == module.moduleStyle) {
                List<GoodsHeaderModel> listGoodsHeaderModel = GoodsModel.toModelList(GoodsHeaderModel.class, componentEntity.mRecommendationList);
                parseGenericList(listGoodsHeaderModel, cartService, module, buttonText, moreButtonUrl, sectionCell, Constants.MessageCodes.codeDpvinm);
            } else if (2 == module.moduleStyle) {
                List<GoodsFooterModel> listGoodsFooterModel = GoodsModel.toModelList(GoodsFooterModel.class, componentEntity.mRecommendationList);
                parseGenericList(listGoodsFooterModel, cartService, module, buttonText, moreButtonUrl, sectionCell, Constants.MessageCodes.codeDpvinm);
            } else {
                List<GoodsModel> listGoodsModel = GoodsModel.toModelList(GoodsModel.class, componentEntity.mRecommendationList);
                parseGenericList(listGoodsModel, cartService, module, buttonText, moreButtonUrl, sectionCell, Constants.MessageCodes.codeDpvinm);
            }
        } else if (Constants.MessageCodes.codeDphinm.equals(componentEntity.type)) {
            // Same as the codeBhinm branch except for the section type code.
            if (1 == module.moduleStyle) {
                List<GoodsHeaderModel> listGoodsHeaderModel = GoodsModel.toModelList(GoodsHeaderModel.class, componentEntity.mRecommendationList);
                parseGenericGoodsList(listGoodsHeaderModel, cartService, module, buttonText, moreButtonUrl, sectionCell, Constants.MessageCodes.codeDphinm, module.moduleStyle);
            } else if (2 == module.moduleStyle) {
                List<GoodsFooterModel> listGoodsFooterModel = GoodsModel.toModelList(GoodsFooterModel.class, componentEntity.mRecommendationList);
                parseGenericGoodsList(listGoodsFooterModel, cartService, module, buttonText, moreButtonUrl, sectionCell, Constants.MessageCodes.codeDphinm, module.moduleStyle);
            } else {
                List<GoodsModel> listGoodsModel = GoodsModel.toModelList(GoodsModel.class, componentEntity.mRecommendationList);
                parseGenericGoodsList(listGoodsModel, cartService, module, buttonText, moreButtonUrl, sectionCell, Constants.MessageCodes.codeDphinm, module.moduleStyle);
            }
        }
    }

    /**
     * A null or empty list changes nothing, not even the section type. Otherwise each item gets
     * its cart amount, module index, module id, list position and the recommend guide id, and one
     * GenericListModel with title and moreUrl as the more link is added.
     */
    private static <T extends GoodsModel> void parseGenericList(List<T> goods, ShoppingCartService cartService, FeedModule module, String title, String moreUrl, FeedSection sectionCell, String type) {
        if (null != goods && !goods.isEmpty()) {
            for (int i = 0; i < goods.size(); i++) {
                T model = goods.get(i);
                GoodsAmountModel goodsAmountModel = cartService.getGoodsAmount(model.goodsId);
                if (null != goodsAmountModel) {
                    model.setModel(goodsAmountModel);
                }
                model.moduleIndex = module.index;
                model.moduleId = module.moduleId;
                model.indexInModule = i;
                model.moduleGuideId = "recommend";
            }
            GenericListModel<T> listModel = new GenericListModel<>();
            listModel.goodsList = goods;
            listModel.moreTitle = title;
            listModel.moreUrl = moreUrl;
            sectionCell.type = type;
            sectionCell.addModel(listModel);
        }
    }

    /**
     * Works like parseGenericList but builds a GenericGoodsModel. Its title is the type code and
     * its count is the count argument, which every caller here fills with moduleStyle.
     */
    private static <T extends GoodsModel> void parseGenericGoodsList(List<T> goods, ShoppingCartService cartService, FeedModule module, String title, String moreUrl, FeedSection sectionCell, String type, int count) {
        if (null != goods && !goods.isEmpty()) {
            for (int i = 0; i < goods.size(); i++) {
                T model = goods.get(i);
                GoodsAmountModel goodsAmountModel = cartService.getGoodsAmount(model.goodsId);
                if (null != goodsAmountModel) {
                    model.setModel(goodsAmountModel);
                }
                model.moduleIndex = module.index;
                model.moduleId = module.moduleId;
                model.indexInModule = i;
                model.moduleGuideId = "recommend";
            }
            GenericGoodsModel<T> genericGoodsModel = new GenericGoodsModel<>();
            genericGoodsModel.moduleId = module.moduleId;
            genericGoodsModel.title = type;
            genericGoodsModel.count = count;
            genericGoodsModel.goods = goods;
            sectionCell.type = type;
            sectionCell.addModel(genericGoodsModel);
        }
    }
}
