/*
 * Shows the cart's delivery-address header as a list row from a CartAddressModel. create inflates
 * item_shopping_cart_top_address, and the holder finds its views in field initializers. bind sets
 * the low-accuracy notices and padding, then the mini-bar address text, then either the
 * user-address block or the POI-address block. Last, it wires the address bar to the abstract
 * onAddressClick, which subclasses supply.
 */
package com.didi.soda.cart.component.binder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.didi.app.nova.support.view.recyclerview.binder.ItemBinder;
import com.didi.app.nova.support.view.recyclerview.binder.ItemViewHolder;
import com.didi.app.nova.support.view.recyclerview.decorator.ItemDecorator;
import com.didi.soda.cart.component.model.CartAddressModel;
import com.didi.soda.customer.R;
import com.didi.soda.customer.util.StatusTextUtil;

public abstract class TopAddressBinder extends ItemBinder<CartAddressModel, TopAddressBinder.TopAddressViewHolder> {

    @Override
    public void bind(TopAddressViewHolder itemViewHolder, CartAddressModel model) {
        bindAddress(itemViewHolder, model);
    }

    @Override
    public TopAddressViewHolder create(LayoutInflater inflater, ViewGroup parent) {
        return inflateHolder(inflater, parent);
    }

    public TopAddressBinder(ItemDecorator decorator) {
        super(decorator);
    }

    /**
     * Receives whether the mini container is more opaque than the max container at tap time, plus
     * the model's hasAddress from the bind that set the listener.
     */
    public abstract void onAddressClick(boolean isCollapseAddress, boolean hasAddress);


    ///////////////////////////////////////////////////////////////////////////
    // ItemBinder
    ///////////////////////////////////////////////////////////////////////////
    public TopAddressViewHolder inflateHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_shopping_cart_top_address, parent, false);
        return new TopAddressViewHolder(view);
    }

    public void bindAddress(TopAddressViewHolder holder, CartAddressModel addressViewHolder) {
        Context context = holder.itemView.getContext();
        // The notices show only when the model asks for them, location did not fail and the
        // address is not a user address. The bottom padding is customer_40px with the notices and
        // customer_48px without; the top padding is customer_60px in both cases.
        if (addressViewHolder.showLowAccuracyNotice && !addressViewHolder.locateFail && !addressViewHolder.userAddress) {
            holder.miniLowAccuracyNotice.setVisibility(View.VISIBLE);
            holder.maxLowAccuracyNotice.setVisibility(View.VISIBLE);
            holder.poiAddressLayout.setPadding(0, context.getResources().getDimensionPixelOffset(R.dimen.customer_60px), 0,
                    context.getResources().getDimensionPixelOffset(R.dimen.customer_40px));
        } else {
            holder.miniLowAccuracyNotice.setVisibility(View.GONE);
            holder.maxLowAccuracyNotice.setVisibility(View.GONE);
            holder.poiAddressLayout.setPadding(0, context.getResources().getDimensionPixelOffset(R.dimen.customer_60px), 0,
                    context.getResources().getDimensionPixelOffset(R.dimen.customer_48px));
        }

        // Drawable alpha runs from 0 to 255, so 50 leaves the shadow background about 20% opaque.
        holder.miniCartShadow.getBackground().setAlpha(50);

        // 设置 MiniAddress
        if (addressViewHolder.locateFail) {
            // This branch takes priority over userAddress: a failed location shows locateFailHint
            // and hides the hint icon even when userAddress is set. Only the plain POI case shows
            // the icon.
            holder.locateHintIcon.setVisibility(View.GONE);
            holder.miniAddressText.setText(addressViewHolder.locateFailHint);
        } else if (addressViewHolder.userAddress) {
            holder.locateHintIcon.setVisibility(View.GONE);
            // User addresses go through StatusTextUtil.formatAddress, while the other branch shows
            // the raw address.
            holder.miniAddressText.setText(StatusTextUtil.formatAddress(holder.itemView.getContext(), addressViewHolder.address));
        } else {
            holder.locateHintIcon.setVisibility(View.VISIBLE);
            holder.miniAddressText.setText(addressViewHolder.address);
        }

        // 设置收货地址
        if (addressViewHolder.userAddress) {
            holder.selfAddressLayout.setVisibility(View.VISIBLE);
            holder.poiAddressLayout.setVisibility(View.GONE);
            holder.selfAddressText.setText(addressViewHolder.address);
            // Example: houseNumber "3B" and phone "555" give "3B  555"; an empty or null
            // houseNumber gives just "555", since TextUtils.isEmpty covers both.
            StringBuilder builder = new StringBuilder();
            if (!TextUtils.isEmpty(addressViewHolder.houseNumber)) {
                builder.append(addressViewHolder.houseNumber).append("  ");
            }
            builder.append(addressViewHolder.phone);
            holder.namePhoneText.setText(builder);
        } else {// poi 地址
            holder.selfAddressLayout.setVisibility(View.GONE);
            holder.poiAddressLayout.setVisibility(View.VISIBLE);
            // In the POI branch the info block hides when location failed, but the hint text below
            // is still chosen from hasAddress.
            holder.poiAddressInfoLayout.setVisibility(addressViewHolder.locateFail ? View.GONE : View.VISIBLE);
            holder.poiAddressText.setText(addressViewHolder.address);
            holder.poiAddressHintText.setText(addressViewHolder.hasAddress ?
                    context.getString(R.string.cart_address_hint) :
                    context.getString(R.string.cart_add_address_hint));
        }
        holder.addressBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The alphas are read at tap time, so the comparison reflects the containers'
                // current state rather than their state at bind; equal alphas pass false.
                onAddressClick(holder.miniAddressContainer.getAlpha() > holder.maxAddressContainer.getAlpha(), addressViewHolder.hasAddress);
            }
        });


    }

    @Override
    public Class<CartAddressModel> bindDataType() {
        return CartAddressModel.class;
    }


    ///////////////////////////////////////////////////////////////////////////
    // ItemViewHolder
    ///////////////////////////////////////////////////////////////////////////
    public static class TopAddressViewHolder extends ItemViewHolder<CartAddressModel> {

        /**
         * The fields below are assigned by initializers, which Java runs after super(itemView)
         * returns, so findViewById can already search the item view.
         */
        public TopAddressViewHolder(View itemView) {
            super(itemView);
        }

        FrameLayout addressBar = (FrameLayout) findViewById(R.id.cart_address_bar);
        View miniCartShadow = findViewById(R.id.mini_cart_shadow);

        /**
         * The alpha values of these two containers decide the isCollapseAddress argument of
         * onAddressClick.
         */
        public View miniAddressContainer = findViewById(R.id.cart_mini_address_container);
        public View maxAddressContainer = findViewById(R.id.cart_max_address_container);
        TextView miniAddressText = (TextView) findViewById(R.id.tv_mini_address);
        TextView miniLowAccuracyNotice = (TextView) findViewById(R.id.tv_mini_low_accuracy_notice);
        TextView maxLowAccuracyNotice = (TextView) findViewById(R.id.tv_max_low_accuracy_notice);

        LinearLayout miniAddressLayout = (LinearLayout) findViewById(R.id.ll_mini_address);
        ImageView locateHintIcon = (ImageView) findViewById(R.id.iv_mini_locate_address_hint);

        RelativeLayout selfAddressLayout = (RelativeLayout) findViewById(R.id.rl_self_address);
        TextView selfAddressText = (TextView) findViewById(R.id.tv_self_address);
        TextView namePhoneText = (TextView) findViewById(R.id.tv_name_phone);

        RelativeLayout poiAddressLayout = (RelativeLayout) findViewById(R.id.rl_poi_address);
        RelativeLayout poiAddressInfoLayout = (RelativeLayout) findViewById(R.id.rl_poi_address_info);
        TextView poiAddressHintText = (TextView) findViewById(R.id.tv_poi_address_hint);
        TextView poiAddressText = (TextView) findViewById(R.id.tv_poi_address);
    }
}
