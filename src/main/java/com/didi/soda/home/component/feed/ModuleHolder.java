package com.didi.soda.home.component.feed;

import com.didi.app.nova.support.view.recyclerview.data.ChildDataItemManager;
import com.didi.app.nova.support.view.recyclerview.data.ChildDataListManager;
import com.didi.soda.home.binder.model.GenericListModel;
import com.didi.soda.home.binder.model.GoodsModel;

/**
 * Holds one goods module whose goods overflow its display count: the list manager of the goods
 * shown, the module's full list and the manager of its more button.
 */
class ModuleHolder<T extends GoodsModel> {

    private final String moduleId;
    private final ChildDataListManager<T> listManager;
    private GenericListModel<T> listModel;
    private final ChildDataItemManager moreManager;

    ModuleHolder(String moduleId, ChildDataListManager<T> listManager, GenericListModel<T> listModel,
                 ChildDataItemManager moreManager) {
        this.moduleId = moduleId;
        this.listManager = listManager;
        this.listModel = listModel;
        this.moreManager = moreManager;
    }

    ChildDataListManager<T> getListManager() {
        return listManager;
    }

    GenericListModel<T> getListModel() {
        return listModel;
    }

    void setListModel(GenericListModel<T> listModel) {
        this.listModel = listModel;
    }

    ChildDataItemManager getMoreManager() {
        return moreManager;
    }
}
