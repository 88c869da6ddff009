/*
 * A single-list adapter: each instance creates one ChildDataListManager bound to itself and
 * registers it with the base adapter, and setData and addData forward to that manager.
 */
package com.didi.app.nova.support.view.recyclerview.adapter;

import com.didi.app.nova.support.view.recyclerview.binder.ItemBinder;
import com.didi.app.nova.support.view.recyclerview.data.ChildDataListManager;

import java.util.List;

public final class SimpleRecyclerAdapter<T, B extends ItemBinder> extends RecyclerAdapter {

    private final ChildDataListManager<T> dataManager;

    public SimpleRecyclerAdapter() {
        dataManager = new ChildDataListManager<T>(this);
        addDataManager(dataManager);
    }

    /**
     * The binder is registered after the manager has been added, and this is the only constructor
     * that registers one.
     */
    public SimpleRecyclerAdapter(B binder) {
        dataManager = new ChildDataListManager<T>(this);
        addDataManager(dataManager);
        registerBinder(binder);
    }

    public final ChildDataListManager<T> getDataManager() {
        return dataManager;
    }

    public final void setData(List<T> list) {
        dataManager.set(list);
    }

    public void addData(List<T> list) {
        dataManager.addAll(list);
    }
}
