/*
 * Renders the address feed in a SodaRecyclerView and swaps two overlay views for the loading,
 * network-retry and no-match states. Three item binders are registered for headers, saved
 * addresses and location POIs. Item clicks and location-refresh clicks are forwarded to the
 * presenter. The state methods return early when the bound overlay views are null, as they are
 * after unbind.
 */
package com.didi.soda.address.component.feed;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.didi.app.nova.support.view.recyclerview.view.SodaRecyclerView;
import com.didi.soda.address.abnormal.AbnormalModels;
import com.didi.soda.address.abnormal.AddressAbnormalView;
import com.didi.soda.address.binder.LocationPoiBinder;
import com.didi.soda.address.binder.SimpleAddressBinder;
import com.didi.soda.customer.R;
import com.didi.soda.customer.component.feed.binder.HeaderDescriptionBinder;
import com.didi.soda.customer.component.feed.decoration.DividerDecoration;
import com.didi.soda.customer.component.feed.model.DeliveryAddressRvModel;
import com.didi.soda.customer.widget.abnormal.AbnormalView;
import com.didi.soda.customer.widget.abnormal.spec.AbnormalSpecs;
import com.didi.soda.customer.widget.footerview.FooterView;

class AddressFeedMessageView extends AddressFeedContract.View2 {
    @BindView(R.id.soda_srv_recommend_address)
    SodaRecyclerView mRecommendAddressRv;
    @BindView(R.id.layout_address_abnormal)
    AddressAbnormalView mAddressAbnormalView;
    @BindView(R.id.layout_abnormal)
    AbnormalView mAbnormalView;

    @Override
    public void onCreate() {
        super.onCreate();
        // Uses the same dimension for top and bottom footer padding, then switches the footer to
        // its no-match view.
        int footerViewPadding = getResources().getDimensionPixelOffset(R.dimen.customer_40px);
        setFooterViewPadding(0, footerViewPadding, 0, footerViewPadding);
        showFooterNoMatchAddressView();
    }

    @NonNull
    @Override
    protected View inflateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup viewGroup) {
        // Inflates straight into the given parent, so the returned view is that parent.
        return inflater.inflate(R.layout.component_search_recommend_address, viewGroup, true);
    }

    @Override
    public SodaRecyclerView generateSodaRecyclerView() {
        return mRecommendAddressRv;
    }

    @Override
    public FooterView.Type footerViewType() {
        return FooterView.Type.SIMPLE;
    }

    @Override
    public void initItemBinders() {
        registerBinder(new HeaderDescriptionBinder() {
            @Override
            public void onRetry() {
            }
        });

        // Forwards address clicks to the presenter. The refresh action is empty here, because only
        // the location POI binder uses it.
        registerBinder(new SimpleAddressBinder(createItemDecoration()) {
            @Override
            public void onFeedChanged(DeliveryAddressRvModel model) {
                AddressFeedMessageView.this.getPresenter().onFeedChanged(model);
            }

            @Override
            public void onFeedRefresh() {

            }
        });

        // Forwards both the item click and the location refresh button to the presenter.
        registerBinder(new LocationPoiBinder(createItemDecoration()) {
            @Override
            public void onFeedChanged(DeliveryAddressRvModel model) {
                AddressFeedMessageView.this.getPresenter().onFeedChanged(model);
            }

            @Override
            public void onFeedRefresh() {
                AddressFeedMessageView.this.getPresenter().onFeedRefresh();
            }
        });

    }

    @Override
    public void showErrorState() {
        // The abnormal view gets the loading spec and the address empty-state view is hidden, so
        // only one overlay shows at a time.
        if (mAddressAbnormalView == null || mAbnormalView == null) return;
        mAbnormalView.setVisibility(View.VISIBLE);
        mAddressAbnormalView.setVisibility(View.GONE);
        mAbnormalView.setSpec(AbnormalSpecs.loading);
    }

    @Override
    public void showRetryState() {
        if (mAddressAbnormalView == null || mAbnormalView == null) return;
        mAbnormalView.setVisibility(View.VISIBLE);
        mAddressAbnormalView.setVisibility(View.GONE);
        // The retry click shows loading first, then reloads with isPoiReload=false. This is the
        // same path as a first load, so a second failure brings the retry view back.
        mAbnormalView.setData(AbnormalSpecs.netError.create().setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showErrorState();
                getPresenter().loadAddressList(false);
            }
        }).build());
    }

    @Override
    public void hideAbnormal() {
        if (mAbnormalView == null) return;
        mAbnormalView.setVisibility(View.GONE);
    }

    @Override
    void showNoMatchAddress() {
        // Shows the address empty-state view with a no-match message and icon, and hides the
        // loading/error overlay.
        if (mAddressAbnormalView == null || mAbnormalView == null) return;
        mAddressAbnormalView.setVisibility(View.VISIBLE);
        mAbnormalView.setVisibility(View.GONE);
        mAddressAbnormalView.bindModel(AbnormalModels.loadNoResult(R.string.customer_address_no_match_result, R.drawable.common_icon_exclamation, getResources().getDimensionPixelOffset(R.dimen.customer_25px)));
    }

    @Override
    protected void setVisible(boolean visible) {
        // Hides the whole component root, not just the list.
        getView().setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setupSodaRecyclerView(SodaRecyclerView sodaRecyclerView) {
        super.setupSodaRecyclerView(sodaRecyclerView);
        // Item decoration is turned on after the base setup, so the dividers given to the binders
        // are drawn.
        sodaRecyclerView.setItemDecorationEnable(true);
    }

    private DividerDecoration createItemDecoration() {
        // Each call builds a new divider, so every binder gets its own instance.
        return new DividerDecoration(getColor(R.color.customer_color_F5F5F5), 1);
    }
}
