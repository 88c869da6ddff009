package com.didi.nova.assembly.mvp.presenter;

import com.didi.app.nova.skeleton.mvp.IPresenter;
import com.didi.app.nova.skeleton.mvp.IView;
import com.didi.app.nova.support.view.recyclerview.adapter.RecyclerAdapter;
import com.didi.app.nova.support.view.recyclerview.data.BaseDataManager;
import com.didi.app.nova.support.view.recyclerview.data.ChildDataItemManager;
import com.didi.app.nova.support.view.recyclerview.data.ChildDataListManager;

import java.util.ArrayList;
import java.util.List;

/**
 * A presenter that owns the data of a list: its RecyclerAdapter is made of the data managers it
 * adds, in the order they are added. The view registers the binders on the same adapter and
 * shows it; the managers are set up in initDataManagers when the presenter is created.
 */
public abstract class AssemblyPresenter<V extends IView> extends IPresenter<V> {

    private final RecyclerAdapter recyclerAdapter = new RecyclerAdapter();
    private final List<BaseDataManager> dataManagers = new ArrayList<>();

    public AssemblyPresenter() {
    }

    public RecyclerAdapter getRecyclerAdapter() {
        return recyclerAdapter;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        initDataManagers();
    }

    public abstract void initDataManagers();

    protected <T> ChildDataItemManager<T> createChildDataItemManager() {
        return new ChildDataItemManager<>();
    }

    protected <T> ChildDataItemManager<T> createChildDataItemManager(T item) {
        return new ChildDataItemManager<>(item);
    }

    protected <T> ChildDataListManager<T> createChildDataListManager() {
        return new ChildDataListManager<>();
    }

    protected <T> ChildDataListManager<T> createChildDataListManager(List<? extends T> list) {
        ChildDataListManager<T> manager = new ChildDataListManager<>();
        manager.set(list);
        return manager;
    }

    protected void addDataManager(BaseDataManager dataManager) {
        if (!dataManagers.contains(dataManager)) {
            dataManagers.add(dataManager);
        }
        recyclerAdapter.addDataManager(dataManager);
    }

    protected void addDataManagers(BaseDataManager... managers) {
        for (BaseDataManager manager : managers) {
            addDataManager(manager);
        }
    }

    protected void addDataManagers(List<? extends BaseDataManager> managers) {
        for (BaseDataManager manager : managers) {
            addDataManager(manager);
        }
    }

    protected void clearDataManagers() {
        for (BaseDataManager manager : dataManagers) {
            recyclerAdapter.removeDataManager(manager);
        }
        dataManagers.clear();
    }
}
