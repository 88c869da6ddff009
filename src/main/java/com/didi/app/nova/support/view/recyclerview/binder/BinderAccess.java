package com.didi.app.nova.support.view.recyclerview.binder;

/**
 * Lets the adapter keep a binder's view type and a holder's item.
 */
public final class BinderAccess {

    private BinderAccess() {
    }

    public static int getViewType(ItemBinder binder) {
        return binder.getViewType();
    }

    public static void setViewType(ItemBinder binder, int viewType) {
        binder.setViewType(viewType);
    }

    public static void setItem(ItemViewHolder holder, Object item) {
        holder.setItem(item);
    }
}
