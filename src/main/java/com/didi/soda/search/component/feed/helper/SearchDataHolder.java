/*
 * Keeps one search's raw results, the list managers built from them and the current selection in
 * one place. Raw business and goods entities are appended as they are added and searched later by
 * id. Each business section is stored as a group of managers at fixed positions, so a business id
 * leads back to its goods list or its selectable item. Models are built from entities here and
 * filled with cart amounts and badge counts from the shopping cart service. At most one goods id
 * or one business id is selected at a time; setting either resets the other to "0".
 */
package com.didi.soda.search.component.feed.helper;

import com.didi.app.nova.support.view.recyclerview.data.BaseDataManager;
import com.didi.app.nova.support.view.recyclerview.data.ChildDataItemManager;
import com.didi.app.nova.support.view.recyclerview.data.ChildDataListManager;
import com.didi.soda.customer.component.business.information.model.BusinessModel;
import com.didi.soda.customer.component.feed.model.GoodsItemRvModel;
import com.didi.soda.customer.component.feed.model.OutRangeRvModel;
import com.didi.soda.customer.component.feed.model.GoodsSimpleRvModel;
import com.didi.soda.customer.component.feed.model.SelectableRvModel;
import com.didi.soda.customer.model.GoodsAmountModel;
import com.didi.soda.customer.rpc.entity.BusinessInfoEntity;
import com.didi.soda.customer.rpc.entity.GoodsItemEntity;
import com.didi.soda.manager.ManagerRegistry;
import com.didi.soda.manager.service.ShoppingCartService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 搜索结果数据及其数据管理器的存储器
 */
public class SearchDataHolder {

    // 每组数据管理器中各管理器的位置
    public static final int POS_BUSINESS = 0;
    /**
     * Within a group, index 0 must hold a manager whose first item is the BusinessModel, index 1
     * its goods list manager and index 2 its selectable item manager.
     */
    public static final int POS_LIST = 1;
    public static final int POS_ITEM = 2;

    private ChildDataListManager<BusinessModel> businessManager;

    /**
     * Holds the single OutRangeRvModel item; it is null after clear() until it is set again.
     */
    private ChildDataItemManager<OutRangeRvModel> goodsManager;

    private List<BusinessInfoEntity> businesses = new ArrayList<>();
    private List<GoodsItemEntity> goods = new ArrayList<>();

    private List<BusinessInfoEntity> extraBusinesses = new ArrayList<>();

    private List<BusinessModel> selectedItems = new ArrayList<>();

    /**
     * Only one of this and selectedBusinessId holds a real id at a time; each setter resets the
     * other to "0".
     */
    private String selectedGoodsId = "0";

    private String selectedBusinessId = "0";

    /**
     * One entry per business section, each a list of managers laid out by the POS_ constants.
     */
    private List<List<BaseDataManager>> managerGroups = new ArrayList<>();

    private List<ChildDataListManager<GoodsItemRvModel>> goodsListManagers = new ArrayList<>();
    private List<ChildDataListManager<BusinessModel>> businessListManagers = new ArrayList<>();

    // 按ID缓存的商品列表
    private HashMap<String, List<GoodsSimpleRvModel>> cachedItems = new HashMap<>();

    public BusinessModel createBusinessModel(BusinessInfoEntity entity, int moduleIndex) {
        // Copies the entity into a model and stamps the caller's module index on it.
        BusinessModel businessModel = BusinessModel.fromEntity(entity);
        businessModel.moduleIndex = moduleIndex;
        return businessModel;
    }

    /**
     * Builds models for all items of a business, numbering columnInModuleGuide from 0 in list order.
     * entity.items must not be null here.
     */
    public List<GoodsSimpleRvModel> createGoodsModels(BusinessInfoEntity entity, int groupIndex, String recId, int sortType) {
        int counter = 0;
        List<GoodsSimpleRvModel> goodsModels = new ArrayList<>();
        for (GoodsItemEntity itemEntity : entity.items) {
            GoodsSimpleRvModel model = GoodsSimpleRvModel.createFromEntity(itemEntity, entity);
            model.moduleIndex = groupIndex;
            model.moduleGuideId = recId;
            // For a business with three items and sortType 2, the models get indexInModule 2, 2, 2
            // and columnInModuleGuide 0, 1, 2, and all share groupIndex and recId.
            model.indexInModule = sortType;
            model.columnInModuleGuide = counter++;
            goodsModels.add(model);
        }

        return goodsModels;
    }

    public void bindGoodsAmount(GoodsItemRvModel goodsModel) {
        // Sets the model's amount to whatever the shopping cart service holds for this goods id.
        goodsModel.setModel(ManagerRegistry.getService(ShoppingCartService.class).getGoodsAmount(goodsModel.goodsId));
    }

    public void addGoodsListManager(ChildDataListManager<GoodsItemRvModel> manager) {
        goodsListManagers.add(manager);
    }

    public void bindGoodsAmounts(List<GoodsSimpleRvModel> models, String businessId) {
        // Fetches the business's cart amounts once. A null map leaves every model unchanged, and a
        // model whose goods id is not in the map keeps its current amount.
        Map<String, GoodsAmountModel> amountModel = ManagerRegistry.getService(ShoppingCartService.class).getGoodsAmounts(businessId);
        if (amountModel != null) {
            for (GoodsSimpleRvModel model : models) {
                if (amountModel.containsKey(model.goodsId)) {
                    model.setModel(amountModel.get(model.goodsId));
                }
            }
        }
    }

    public void bindBusinessAmount(BusinessModel businessModel) {
        // The badge takes this business's cart count, read from the cart service on each call.
        businessModel.badgeNum = ManagerRegistry.getService(ShoppingCartService.class).getCartCount(businessModel.businessId);
    }

    /**
     * Unlike createGoodsModels, this sets no module index, module guide id or positions.
     */
    public List<GoodsSimpleRvModel> createGoodsModelList(List<GoodsItemEntity> rawList, BusinessInfoEntity entity) {
        List<GoodsSimpleRvModel> models = new ArrayList<>();
        // An empty rawList gives an empty result; a null rawList throws a NullPointerException.
        for (GoodsItemEntity itemEntity : rawList) {
            models.add(GoodsSimpleRvModel.createFromEntity(itemEntity, entity));
        }

        return models;
    }

    public void addBusinessListManager(ChildDataListManager<BusinessModel> manager) {
        businessListManagers.add(manager);
    }

    public void setBusinessManager(ChildDataListManager<BusinessModel> manager) {
        businessManager = manager;
    }

    public ChildDataListManager<BusinessModel> getBusinessManager() {
        return businessManager;
    }

    public void setGoodsManager(ChildDataItemManager<OutRangeRvModel> manager) {
        goodsManager = manager;
    }

    public ChildDataItemManager<OutRangeRvModel> getGoodsManager() {
        return goodsManager;
    }

    public void addBusiness(BusinessInfoEntity entity) {
        businesses.add(entity);
        // Adding a business also selects it and resets the selected goods id to "0"; after
        // addBusiness(a) and then addGoods(g), only g is selected.
        this.setSelectedBusinessId(entity.businessId);
    }

    public void addPendingBusiness(BusinessInfoEntity entity) {
        extraBusinesses.add(entity);
        // A pending business is selected the same way, but it goes into extraBusinesses rather
        // than businesses.
        this.setSelectedBusinessId(entity.businessId);
    }

    public void addGoods(GoodsItemEntity entity) {
        goods.add(entity);
        this.setSelectedGoodsId(entity.goodsId);
    }

    public void addSelectedItem(BusinessModel businessModel) {
        selectedItems.add(businessModel);
    }

    public List<BusinessModel> getSelectedItems() {
        return selectedItems;
    }

    public void cacheItems(String id, List<GoodsSimpleRvModel> items) {
        // A later call with the same id replaces the earlier list; clear() leaves this cache in
        // place.
        cachedItems.put(id, items);
    }

    public List<GoodsSimpleRvModel> getCachedItems(String id) {
        // Returns null both when the id was never cached and when null was cached for it.
        return cachedItems.containsKey(id) ? cachedItems.get(id) : null;
    }

    /**
     * Copies the varargs into a new list in the given order, so callers must follow the POS_
     * layout for the find methods to work.
     */
    public void addManagerGroup(BaseDataManager... dataManagers) {
        List<BaseDataManager> managers = new ArrayList<>();
        for (BaseDataManager dataManager : dataManagers) {
            managers.add(dataManager);
        }
        managerGroups.add(managers);
    }

    public ChildDataListManager<GoodsSimpleRvModel> findBusinessListManager(String businessId) {
        // Searches the groups in order, and the first group whose business model matches wins, so
        // a repeated business id resolves to its earliest group. Every group needs a business
        // manager with at least one item, or get(0) fails.
        for (List<BaseDataManager> dataManagerList : managerGroups) {
            BusinessModel businessModel = (BusinessModel) dataManagerList.get(POS_BUSINESS).get(0);
            if (businessModel.businessId.equals(businessId)) {
                // Unchecked cast: the manager at POS_LIST is taken to hold GoodsSimpleRvModel
                // rows.
                return (ChildDataListManager<GoodsSimpleRvModel>) dataManagerList.get(POS_LIST);
            }
        }

        return null;
    }

    public ChildDataItemManager<SelectableRvModel> findBusinessItemManager(String businessId) {
        for (List<BaseDataManager> dataManagerList : managerGroups) {
            // Same search as findBusinessListManager, but it returns the group's POS_ITEM manager.
            BusinessModel businessModel = (BusinessModel) dataManagerList.get(POS_BUSINESS).get(0);
            if (businessModel.businessId.equals(businessId)) {
                return (ChildDataItemManager<SelectableRvModel>) dataManagerList.get(POS_ITEM);
            }
        }

        return null;
    }

    public List<List<BaseDataManager>> getManagerGroups() {
        return managerGroups;
    }

    public List<ChildDataListManager<GoodsItemRvModel>> getGoodsListManagers() {
        return goodsListManagers;
    }

    public List<ChildDataListManager<BusinessModel>> getBusinessListManagers() {
        return businessListManagers;
    }

    public GoodsItemEntity findGoodsById(String goodsId) {
        // Standalone goods are searched before business items, so a goods id present in both
        // returns the standalone entry. Every business must have non-null items here, unlike
        // findBusinessGoods, which skips null or empty lists.
        for (GoodsItemEntity item : goods) {
            if (item.goodsId.equals(goodsId)) {
                return item;
            }
        }

        for (BusinessInfoEntity businessInfoEntity : businesses) {
            for (GoodsItemEntity item : businessInfoEntity.items) {
                if (item.goodsId.equals(goodsId)) {
                    return item;
                }
            }
        }

        return null;
    }

    public GoodsItemEntity findBusinessGoods(String goodsId) {
        for (BusinessInfoEntity businessInfoEntity : businesses) {
            if (businessInfoEntity.items == null || businessInfoEntity.items.size() == 0) continue;
            for (GoodsItemEntity item : businessInfoEntity.items) {
                if (item.goodsId.equals(goodsId)) {
                    return item;
                }
            }
        }

        return null;
    }

    public BusinessInfoEntity findBusinessById(String id) {
        for (BusinessInfoEntity item : businesses) {
            // Calls equals on the argument, so id must not be null; a business with a null id
            // never matches.
            if (id.equals(item.businessId)) {
                return item;
            }
        }

        return null;
    }

    public String getSelectedGoodsId() {
        return selectedGoodsId;
    }

    // 商品与商家的选中互斥
    public void setSelectedGoodsId(String selectedGoodsId) {
        // Example: with business "b1" selected, setSelectedGoodsId("g1") leaves goods "g1"
        // selected and the business id at "0".
        this.selectedGoodsId = selectedGoodsId;
        this.selectedBusinessId = "0";
    }

    public String getSelectedBusinessId() {
        return selectedBusinessId;
    }

    public void setSelectedBusinessId(String selectedBusinessId) {
        this.selectedBusinessId = selectedBusinessId;
        this.selectedGoodsId = "0";
    }

    /**
     * Drops the results, the managers and the selected business models, but keeps extraBusinesses,
     * cachedItems and both selected ids.
     */
    public void clear() {
        businesses.clear();
        goods.clear();
        managerGroups.clear();
        goodsListManagers.clear();
        businessListManagers.clear();
        selectedItems.clear();
        goodsManager = null;
        businessManager = null;
    }

}
