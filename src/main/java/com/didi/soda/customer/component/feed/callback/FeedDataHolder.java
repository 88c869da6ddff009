/*
 * Mutable holder that groups a search keyword, a module id and two recycler data managers, one for
 * a list of GoodsModel rows and one for a single GenericGoodsModel item, so a single object can
 * carry them around a feed. Every field starts null and changes only through its setter. Nothing
 * here validates, copies or synchronizes the values it stores.
 */
package com.didi.soda.customer.component.feed.callback;

import com.didi.app.nova.support.view.recyclerview.data.ChildDataItemManager;
import com.didi.app.nova.support.view.recyclerview.data.ChildDataListManager;
import com.didi.hotpatch.Hack;
import com.didi.soda.home.binder.model.GenericGoodsModel;
import com.didi.soda.home.binder.model.GoodsModel;

public class FeedDataHolder {
    private String keyword;
    private String moduleId;
    /**
     * Only the manager reference is kept, so changes made through the manager are visible to
     * anyone else holding the same manager.
     */
    private ChildDataListManager<GoodsModel> listManager;
    private ChildDataItemManager<GenericGoodsModel> itemManager;

    public FeedDataHolder() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public ChildDataListManager<GoodsModel> getListManager() {
        return listManager;
    }

    public void setListManager(ChildDataListManager<GoodsModel> listManager) {
        this.listManager = listManager;
    }

    public ChildDataItemManager<GenericGoodsModel> getItemManager() {
        return itemManager;
    }

    public void setItemManager(ChildDataItemManager<GenericGoodsModel> itemManager) {
        this.itemManager = itemManager;
    }
}
