/*
 * RecyclerView adapter for the side-menu list. It keeps its own list of MenuItem2 entries,
 * inflates the same row layout for every holder, and fills each row from the entry at its
 * position. onCreateViewHolder and onBindViewHolder forward to createHolder and bindHolder, which
 * a subclass may override. setItems replaces the whole list and redraws every row.
 */
package com.didi.soda.customer.component.sidemenu;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.didi.hotpatch.Hack;
import com.didi.soda.customer.R;

import java.util.ArrayList;
import java.util.List;

public class SideMenuAdapter extends RecyclerView.Adapter {

    /**
     * The adapter's own list. setItems empties and refills it instead of keeping the caller's
     * list, so later changes to the caller's list are not seen here.
     */
    private List<MenuItem2> items = new ArrayList<>();

    public SideMenuAdapter() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((Holder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * Inflates with attachToRoot set to false, because the RecyclerView attaches each row itself.
     */
    public Holder createHolder(ViewGroup parent, int layoutType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.customer_page_main_navigation_menu_item, parent, false);

        return new Holder(view);
    }

    /**
     * position indexes straight into items, so the list order is the row order.
     */
    public void bindHolder(Holder holder, int position) {
        holder.bindItem(items.get(position));
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    /**
     * An empty list leaves the menu blank. notifyDataSetChanged rebinds every visible row, since
     * no finer-grained change events are sent.
     */
    void setItems(List<MenuItem2> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    class Holder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_navigation_menu_name)
        TextView mNameTv;

        @BindView(R.id.iv_navigation_menu_icon)
        ImageView mIconIv;

        Holder(final View view) {
            super(view);
            ButterKnife.bind(this, view);
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {}
            }
        }

        /**
         * Each field is applied only when it has a value. An unset field leaves whatever the row
         * view already shows.
         */
        void bindItem(MenuItem2 menuItem) {
            if (!TextUtils.isEmpty(menuItem.title)) {
                mNameTv.setText(menuItem.title);
            }

            // Valid resource ids are positive, so zero or below means no icon.
            if (menuItem.iconRes > 0) {
                mIconIv.setImageResource(menuItem.iconRes);
            }

            if (menuItem.listener != null) {
                itemView.setOnClickListener(menuItem.listener);
            }
        }
    }
}
