/*
 * Item binder for BusinessModel cards laid out three to a row. create inflates
 * item_home_business_grid. bind loads the logo, with the square default logo as placeholder and
 * error image, sets the shop name, routes a tap to onBusinessClick and reports the model through
 * onTrack. The decorator goes to ItemBinder; a subclass supplies the scope context,
 * onBusinessClick and onTrack.
 */
package com.didi.soda.home.binder.business;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.didi.app.nova.support.view.recyclerview.binder.ItemBinder;
import com.didi.app.nova.support.view.recyclerview.binder.ItemViewHolder;
import com.didi.app.nova.support.view.recyclerview.decorator.ItemDecorator;
import com.didi.soda.customer.R;
import com.didi.soda.customer.app.ScopeContextProvider;
import com.didi.soda.customer.component.business.information.listener.BusinessInfoListener;
import com.didi.soda.customer.component.feed.callback.TrackCallback;
import com.didi.soda.customer.util.ImageLoader;
import com.didi.soda.home.binder.model.BusinessModel;

/**
 * Shop card in a grid of three: logo and shop name; a tap opens the shop.
 */
public abstract class BusinessGridBinder extends ItemBinder<BusinessModel, BusinessGridBinder.BusinessGridViewHolder>
        implements ScopeContextProvider, TrackCallback, BusinessInfoListener {

    /**
     * Reported by getColumnCount as the column count of the grid.
     */
    private static final int COLUMN_COUNT = 3;

    public BusinessGridBinder(ItemDecorator decorator) {
        super(decorator);
    }

    @Override
    public BusinessGridViewHolder create(LayoutInflater inflater, ViewGroup parent) {
        return new BusinessGridViewHolder(inflater.inflate(R.layout.item_home_business_grid, parent, false));
    }

    @Override
    public void bind(BusinessGridViewHolder holder, final BusinessModel model) {
        ImageLoader.loadLogo(getScopeContext(), model.logoImg)
                .placeholder(R.drawable.common_logo_square_default)
                .error(R.drawable.common_logo_square_default)
                .into(holder.logoView);
        holder.nameView.setText(model.shopName);
        // The listener is replaced on every bind and captures this model, so a recycled card never
        // opens the shop it showed before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBusinessClick(model);
            }
        });
        // Runs on every bind, so a card that is bound again reports again.
        onTrack(model);
    }

    @Override
    public Class<BusinessModel> bindDataType() {
        return BusinessModel.class;
    }

    @Override
    public int getColumnCount() {
        return COLUMN_COUNT;
    }

    /**
     * Package-private holder whose view fields are private, so only this binder fills them.
     */
    static class BusinessGridViewHolder extends ItemViewHolder<BusinessModel> {
        private ImageView logoView;
        private TextView nameView;

        BusinessGridViewHolder(View itemView) {
            super(itemView);
            logoView = (ImageView) findViewById(R.id.iv_business_grid_logo);
            nameView = (TextView) findViewById(R.id.tv_business_grid_name);
        }
    }
}
