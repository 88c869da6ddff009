package com.didi.app.nova.support.view.recyclerview.binder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * The holder of one list item; the adapter keeps the bound item in it.
 */
public class ItemViewHolder<T> extends RecyclerView.ViewHolder {

    private T item;

    public ItemViewHolder(View itemView) {
        super(itemView);
    }

    public <V extends View> V findViewById(int id) {
        return (V) itemView.findViewById(id);
    }

    public T getItem() {
        return item;
    }

    void setItem(T item) {
        this.item = item;
    }
}
