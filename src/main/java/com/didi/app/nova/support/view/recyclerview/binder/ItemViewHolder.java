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

    public void setItem(T item) {
        this.item = item;
    }

    public void onClick(View v) {
    }

    public boolean onLongClick(View v) {
        return false;
    }

    /**
     * Swipe and drag: whether the item may move, its directions (ItemTouchHelper flags, none by default), how far,
     * and the calls while and after it moves.
     */
    public boolean isMovable() {
        return true;
    }

    public int getMoveDirections() {
        return 0;
    }

    public int getDragDirections() {
        return 0;
    }

    public void onMove(int direction, float dx, int dxTotal, float dy) {
    }

    public void onMoveFinished() {
    }

    public int getMaxMoveX() {
        return 0;
    }

    public int getMaxMoveY() {
        return 0;
    }
}
