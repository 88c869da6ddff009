/*
 * Deprecated row binder for the menu list. It inflates a row layout, shows the text that
 * getItemText returns for the row's MenuItemData value, and forwards row clicks to onItemClick,
 * which does nothing unless overridden. bind and create adapt the generic ItemBinder calls by
 * casting to MenuItemViewHolder and MenuItemData, so the binder must only receive the data type
 * that bindDataType declares.
 */
package com.didi.nova.assembly.popup.d.menulist;

import android.graphics.Canvas;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.didi.app.nova.assemblyunit.R;
import com.didi.app.nova.support.view.recyclerview.binder.ItemBinder;
import com.didi.app.nova.support.view.recyclerview.binder.ItemViewHolder;
import com.didi.app.nova.support.view.recyclerview.decorator.ItemDecorator;

@Deprecated
public abstract class MenuItemBinder extends ItemBinder {
    @Override
    public void bind(ItemViewHolder holder, Object data) {
        bindViewHolder((MenuItemViewHolder) holder, (MenuItemData) data);
    }

    @Override
    public ItemViewHolder create(LayoutInflater inflater, ViewGroup parent) {
        return createViewHolder(inflater, parent);
    }

    /**
     * Package-private, so only classes in this package can subclass it; the decorator is handed to
     * ItemBinder.
     */
    MenuItemBinder(ItemDecorator itemDecorator) {
        super(itemDecorator);
    }

    public MenuItemViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return new MenuItemViewHolder(inflater.inflate(R.layout.nova_assmebly_item_popup_menulist, parent, false));
    }

    public void bindViewHolder(MenuItemViewHolder holder, final MenuItemData data) {
        // A new click listener is set on every bind, so a recycled row reports the data it is
        // currently bound to.
        holder.titleView.setText(getItemText(data.getValue()));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick(v, data);
            }
        });
    }

    /**
     * A tap on a row, with the row's MenuItemData.
     */
    public void onItemClick(View v, Object data) {
    }

    @Override
    public Class bindDataType() {
        return MenuItemData.class;
    }

    static class MenuItemViewHolder extends ItemViewHolder<MenuItemData> {

        /**
         * Looked up once, from the inflated row view, when the holder is built.
         */
        private TextView titleView = (TextView) findViewById(R.id.nova_assembly_popup_menu_item_tv);

        public MenuItemViewHolder(View itemView) {
            super(itemView);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, View child, int itemPosition, int position) {
        // No decoration is drawn when bit 8 is set
        int positionIncludingHeaders = position & 8;
        // The parent receives the masked value, not the original position: position 5 gives 5 & 8
        // = 0, so 0 is passed on; position 9 gives 8, so nothing is drawn.
        if (positionIncludingHeaders == 8) {
            return;
        }
        super.onDraw(c, parent, child, itemPosition, positionIncludingHeaders);
    }

    @NonNull
    protected abstract String getItemText(Object value);
}
