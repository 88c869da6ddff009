/*
 * Keeps an ordered list of items as one run inside the adapter. Each change to the list is
 * followed by the matching range notification, given as an index within this list, and the base
 * class adds the run's offset.
 */
package com.didi.app.nova.support.view.recyclerview.data;

import com.didi.app.nova.support.view.recyclerview.adapter.RecyclerAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A list of items inside a RecyclerAdapter.
 */
public class ChildDataListManager<T> extends BaseDataManager<T> {

    /**
     * Final and owned by the manager; callers only ever get copies through getList.
     */
    private final List<T> items = new ArrayList<>();

    public ChildDataListManager() {
    }

    public ChildDataListManager(RecyclerAdapter adapter) {
        super(adapter);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T get(int index) {
        return items.get(index);
    }

    @Override
    public int indexOf(Object item) {
        return items.indexOf(item);
    }

    public List<T> getList() {
        // A copy, so the caller's changes never reach the adapter without a notification.
        return new ArrayList<>(items);
    }

    /**
     * Replaces all items.
     */
    public void set(List<? extends T> list) {
        // A null list empties the manager. The sizes before and after can differ, so the whole
        // adapter is told it changed rather than a range.
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        notifyAllChanged();
    }

    public void set(int index, T item) {
        items.set(index, item);
        notifyChanged(index, 1);
    }

    public void add(T item) {
        items.add(item);
        // The index is read after adding, so it is the new last slot: with 3 items, add makes 4
        // and notifies index 3.
        notifyInserted(items.size() - 1, 1);
    }

    public void add(int index, T item) {
        items.add(index, item);
        notifyInserted(index, 1);
    }

    /**
     * A null or empty collection returns early, so nothing is notified.
     */
    public void addAll(Collection<? extends T> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        // The start is captured before adding. With 5 items and 2 more added, it notifies 2 rows
        // inserted at index 5.
        int start = items.size();
        items.addAll(list);
        notifyInserted(start, list.size());
    }

    public void remove(int index) {
        items.remove(index);
        notifyRemoved(index, 1);
    }

    public void remove(Object item) {
        // Only the first equal item is removed, and only if present. An int index goes to the
        // remove(int) overload, not back here.
        int index = items.indexOf(item);
        if (index >= 0) {
            remove(index);
        }
    }

    public void clear() {
        // The count is captured before clearing. Clearing an empty list notifies nothing, because
        // the base class skips a count of 0.
        int count = items.size();
        items.clear();
        notifyRemoved(0, count);
    }
}
