/*
 * Deprecated presenter that fills the menu list of MenuPopupView. onCreate obtains a data manager
 * from the view, and onStart wraps each item from getItems in a MenuItemData and sets the list.
 * Subclasses supply the items, their titles and the cancel text, and handle a selection or a
 * cancel, which the view reports back.
 */
package com.didi.nova.assembly.popup.d.menulist;

import com.didi.app.nova.support.view.recyclerview.data.ChildDataListManager;
import com.didi.nova.assembly.popup.mvp.PopupPresenter;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public abstract class ListPresenter<T> extends PopupPresenter<MenuPopupView> {

    private ChildDataListManager<MenuItemData<T>> manager;

    @Override
    public boolean isInitiallyHidden() {
        return false;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Must run before onStart, which writes into this manager.
        manager = getLogicView().createDataManager();
    }

    @Override
    public void onStart() {
        super.onStart();
        List<T> items = getItems();
        // An empty list gives null, so the manager is left as it was instead of being cleared.
        List<MenuItemData<T>> itemDatas = wrapItems(items);
        if (itemDatas != null) {
            manager.set(itemDatas);
        }
    }

    private List<MenuItemData<T>> wrapItems(List<T> items) {
        List<MenuItemData<T>> resultList = null;
        if (items.size() > 0) {
            resultList = new ArrayList<>(items.size());
            for (T item : items) {
                MenuItemData<T> itemData = new MenuItemData<>();
                itemData.setValue(item);
                resultList.add(itemData);
            }
        }
        return resultList;
    }

    public abstract String getTitle(T item);

    public abstract void onSelect(T item);

    public abstract List<T> getItems();

    public abstract String getCancelText();

    public abstract void onCancelClick();

}
