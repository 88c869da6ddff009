package com.didi.app.nova.support.view.recyclerview.data;

import com.didi.app.nova.support.view.recyclerview.adapter.RecyclerAdapter;

/**
 * A run of items inside a RecyclerAdapter; the adapter lays the runs one after another in the
 * order they were added, and each run tells the adapter which of its positions changed.
 */
public abstract class BaseDataManager<T> {

    private RecyclerAdapter adapter;

    public BaseDataManager() {
    }

    public BaseDataManager(RecyclerAdapter adapter) {
        this.adapter = adapter;
    }

    public void attach(RecyclerAdapter adapter) {
        this.adapter = adapter;
    }

    public abstract int getCount();

    public abstract T get(int index);

    public int size() {
        return getCount();
    }

    public abstract int indexOf(Object item);

    private int offset() {
        return adapter == null ? -1 : adapter.getDataManagerOffset(this);
    }

    protected void notifyInserted(int index, int count) {
        int offset = offset();
        if (offset >= 0 && count > 0) {
            adapter.notifyItemRangeInserted(offset + index, count);
        }
    }

    protected void notifyRemoved(int index, int count) {
        int offset = offset();
        if (offset >= 0 && count > 0) {
            adapter.notifyItemRangeRemoved(offset + index, count);
        }
    }

    protected void notifyChanged(int index, int count) {
        int offset = offset();
        if (offset >= 0 && count > 0) {
            adapter.notifyItemRangeChanged(offset + index, count);
        }
    }

    protected void notifyAllChanged() {
        if (offset() >= 0) {
            adapter.notifyDataSetChanged();
        }
    }
}
