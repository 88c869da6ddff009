/*
 * Holds at most one item: an empty manager counts zero rows and a set one counts one. setItem
 * tells the adapter whether that row was inserted, removed or changed, and the base class shifts
 * index 0 by the manager's offset in the adapter.
 */
package com.didi.app.nova.support.view.recyclerview.data;

import com.didi.app.nova.support.view.recyclerview.adapter.RecyclerAdapter;

/**
 * One optional item inside a RecyclerAdapter.
 */
public class ChildDataItemManager<T> extends BaseDataManager<T> {

    /**
     * Null means the manager contributes no row; getCount, get and indexOf all follow from this
     * one field.
     */
    private T item;

    public ChildDataItemManager() {
    }

    public ChildDataItemManager(T item) {
        this.item = item;
    }

    public ChildDataItemManager(RecyclerAdapter adapter) {
        super(adapter);
    }

    @Override
    public int getCount() {
        return item == null ? 0 : 1;
    }

    @Override
    public T get(int index) {
        // Only index 0 exists, and only while an item is set, so an empty manager throws even for
        // 0.
        if (item == null || index != 0) {
            throw new IndexOutOfBoundsException("index " + index + ", size " + getCount());
        }
        return item;
    }

    public T get() {
        return item;
    }

    @Override
    public int indexOf(Object o) {
        // A null argument gives -1, because equals on a non-null item never matches null.
        return item != null && item.equals(o) ? 0 : -1;
    }

    public void setItem(T newItem) {
        // The old presence is read before the assignment, because the notification depends on both
        // the old and the new state.
        boolean had = item != null;
        item = newItem;
        // The four cases are: set to set is changed, set to null is removed, null to set is
        // inserted, and null to null sends nothing. The field is updated first, so getCount
        // already gives the new size when the adapter asks.
        if (had && newItem != null) {
            notifyChanged(0, 1);
        } else if (had) {
            notifyRemoved(0, 1);
        } else if (newItem != null) {
            notifyInserted(0, 1);
        }
    }

    public void removeItem() {
        setItem(null);
    }
}
