/*
 * Holds the parts the home feed binds for one section: a key, a list manager of goods, a generic
 * header model and an item manager of shop titles. The constructor stores the four references as
 * given, without null checks. Each part has a plain getter and setter, so any holder of this
 * object reads and replaces the same manager instances.
 */
package com.didi.soda.home.component.feed;

import com.didi.app.nova.support.view.recyclerview.data.ChildDataItemManager;
import com.didi.app.nova.support.view.recyclerview.data.ChildDataListManager;
import com.didi.hotpatch.Hack;
import com.didi.soda.home.binder.model.GenericListModel;
import com.didi.soda.home.binder.model.ShopTitleModel;
import com.didi.soda.home.binder.model.GoodsModel;

/**
 * T fixes the element type of the goods list to a GoodsModel subtype, so one class serves any kind
 * of goods row.
 */
public class HomeFeedBinderData<T extends GoodsModel> {
    private String key;
    private ChildDataListManager<T> goodsList;
    private GenericListModel header;
    private ChildDataItemManager<ShopTitleModel> shopTitleItems;

    /**
     * The headerKey argument becomes the key returned by getKey; any argument may be null, since
     * nothing here checks them.
     */
    public HomeFeedBinderData(String headerKey, ChildDataListManager<T> goodsList, GenericListModel headerModel, ChildDataItemManager<ShopTitleModel> shopTitleItems) {
        this.key = headerKey;
        this.goodsList = goodsList;
        this.header = headerModel;
        this.shopTitleItems = shopTitleItems;
        // never executed, only keeps a reference to Hack
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
    }

    public String getKey() {
        return this.key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public ChildDataListManager<T> getGoodsList() {
        return this.goodsList;
    }

    public void setGoodsList(ChildDataListManager<T> goodsList) {
        this.goodsList = goodsList;
    }

    public GenericListModel getHeader() {
        return this.header;
    }

    public void setHeader(GenericListModel header) {
        this.header = header;
    }

    public ChildDataItemManager<ShopTitleModel> getShopTitleItems() {
        return this.shopTitleItems;
    }

    public void setShopTitleItems(ChildDataItemManager<ShopTitleModel> shopTitleItems) {
        this.shopTitleItems = shopTitleItems;
    }
}
