package com.didi.app.nova.support.view.recyclerview.binder;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.didi.app.nova.support.view.recyclerview.decorator.ItemDecorator;

/**
 * Creates and binds the items of one data type (bindDataType) in a RecyclerAdapter. Several
 * binders may share a type; extraCanBindCondition then picks the one for an item.
 */
public abstract class ItemBinder<T, VH extends ItemViewHolder<T>> {

    private ItemDecorator itemDecorator;
    private int viewType;

    public ItemBinder() {
        this(null);
    }

    public ItemBinder(ItemDecorator itemDecorator) {
        this.itemDecorator = itemDecorator;
    }

    public abstract void bind(VH holder, T item);

    @NonNull
    public abstract VH create(LayoutInflater inflater, ViewGroup parent);

    public abstract Class<T> bindDataType();

    /**
     * How many of this binder's items share a row in a grid.
     */
    public int getColumnCount() {
        return 1;
    }

    public boolean extraCanBindCondition(T item) {
        return true;
    }

    public boolean canBindData(Object item) {
        return item != null && bindDataType().isInstance(item) && extraCanBindCondition((T) item);
    }

    /**
     * Sets the decorator after construction, before the binder is registered.
     */
    public void addDecorator(ItemDecorator itemDecorator) {
        this.itemDecorator = itemDecorator;
    }

    public ItemDecorator getItemDecorator() {
        return itemDecorator;
    }

    public boolean isItemDecorationEnabled() {
        return itemDecorator != null;
    }

    public void getItemOffsets(Rect outRect, int itemPosition, int layoutType) {
        if (itemDecorator != null) {
            itemDecorator.getItemOffsets(outRect, itemPosition, layoutType);
        }
    }

    public void onDraw(Canvas canvas, RecyclerView parent, View child, int itemPosition, int layoutType) {
        if (itemDecorator != null) {
            itemDecorator.onDraw(canvas, parent, child, itemPosition, layoutType);
        }
    }

    int getViewType() {
        return viewType;
    }

    void setViewType(int viewType) {
        this.viewType = viewType;
    }
}
