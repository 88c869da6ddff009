/*
 * Item binder for DiscountModel rows. create inflates item_home_keyword. bind writes the title and
 * description into the two text views, sets a click that passes the model's url to onKeyword, and
 * reports the model through onTrack. A subclass supplies the scope context, onKeyword and onTrack.
 */
package com.didi.soda.home.binder.keyword;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.didi.app.nova.support.view.recyclerview.binder.ItemBinder;
import com.didi.app.nova.support.view.recyclerview.binder.ItemViewHolder;
import com.didi.soda.customer.R;
import com.didi.soda.customer.app.ScopeContextProvider;
import com.didi.soda.customer.component.feed.callback.TrackCallback;
import com.didi.soda.home.binder.listener.OnKeywordListener;
import com.didi.soda.home.binder.model.DiscountModel;

/**
 * Discount entry of the home feed: title and description; a tap hands the entry's url on.
 */
public abstract class SearchKeywordBinder extends ItemBinder<DiscountModel, SearchKeywordBinder.KeywordViewHolder>
        implements ScopeContextProvider, TrackCallback, OnKeywordListener {

    @Override
    public KeywordViewHolder create(LayoutInflater inflater, ViewGroup parent) {
        return new KeywordViewHolder(inflater.inflate(R.layout.item_home_keyword, parent, false));
    }

    @Override
    public void bind(KeywordViewHolder holder, final DiscountModel model) {
        holder.titleView.setText(model.title);
        holder.descView.setText(model.description);
        // Only the url leaves on a tap, read from the captured model at click time; a new listener
        // on each bind keeps a recycled row pointing at its current entry.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onKeyword(model.url);
            }
        });
        // onTrack runs on every bind, including a rebind of a recycled row.
        onTrack(model);
    }

    @Override
    public Class<DiscountModel> bindDataType() {
        return DiscountModel.class;
    }

    static class KeywordViewHolder extends ItemViewHolder<DiscountModel> {
        private TextView titleView;
        private TextView descView;

        KeywordViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) findViewById(R.id.tv_home_keyword_title);
            descView = (TextView) findViewById(R.id.tv_home_keyword_desc);
        }
    }
}
