/*
 * Renders the delivery address list screen. It inflates the layout, sets up the title bar whose
 * back and action buttons call the presenter, and registers one item binder that forwards row
 * taps, text clicks and selections to the presenter. Two overlays share the error area: a general
 * one for loading and network errors, and an address-specific one for the empty list. The display
 * methods show one overlay and hide the other. A loading dialog shown through DialogManager covers
 * delete requests.
 */
package com.didi.soda.address.component.deliveryList;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.didi.app.nova.support.view.recyclerview.view.SodaRecyclerView;
import com.didi.soda.address.abnormal.AbnormalModels;
import com.didi.soda.address.abnormal.AddressAbnormalView;
import com.didi.soda.address.binder.DeliveryBinder;
import com.didi.soda.customer.R;
import com.didi.soda.customer.component.feed.decoration.DividerDecoration;
import com.didi.soda.customer.component.feed.model.DeliveryAddressRvModel;
import com.didi.soda.customer.widget.CustomerCommonTitleBar;
import com.didi.soda.customer.widget.abnormal.AbnormalView;
import com.didi.soda.customer.widget.abnormal.spec.AbnormalSpecs;
import com.didi.soda.customer.widget.dialog.DialogManager;

public class DeliveryAddressListView extends AddressListContract.AddressListView {

    /**
     * These four fields are filled in by DeliveryAddressListView_ViewBinding and set back to null
     * on unbind.
     */
    @BindView(R.id.address_list_titlebar)
    CustomerCommonTitleBar mTitleBar;

    @BindView(R.id.soda_srv_address_list)
    SodaRecyclerView mAddressListRv;

    @BindView(R.id.layout_abnormal)
    AbnormalView mAbnormalView;
    @BindView(R.id.layout_address_abnormal)
    AddressAbnormalView mAddressAbnormalView;

    @NonNull
    @Override
    protected View inflateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        // Passing true attaches the layout to the container at once, so the returned view is the
        // container itself.
        return inflater.inflate(R.layout.component_delivery_address_list, container, true);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initTitleBar();
    }

    private void initTitleBar() {
        mTitleBar.setTitleAndAction("收货地址", "新建地址");
        // Back goes through the presenter's onBack, which commits the selection before closing the
        // page.
        mTitleBar.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getPresenter().onBack();
            }
        });
        mTitleBar.setActionListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPresenter().onAddAddress();
            }
        });
    }

    @Override
    public SodaRecyclerView generateSodaRecyclerView() {
        return mAddressListRv;
    }

    @Override
    public void initItemBinders() {
        // Each binder callback forwards straight to the presenter, except onFeedRefresh, which
        // does nothing.
        registerBinder(new DeliveryBinder(createItemDecoration()) {
            @Override
            public void onFeedChanged(DeliveryAddressRvModel rvModel) {
                getPresenter().onFeedChanged(rvModel);
            }

            @Override
            public void onFeedRefresh() {
            }

            @Override
            public void onText(String aid) {
                getPresenter().onText(aid);
            }

            @Override
            public void onSelected(String aid) {
                getPresenter().onSelected(aid);
            }
        });
    }

    @Override
    public void showLoadingState() {
        // Returns early when the overlays are not bound, so a call before binding or after unbind
        // has no effect.
        if(null == mAddressAbnormalView || null == mAbnormalView) {
            return;
        }
        mAbnormalView.setVisibility(View.VISIBLE);
        mAddressAbnormalView.setVisibility(View.GONE);
        mAbnormalView.setSpec(AbnormalSpecs.loading);
    }

    @Override
    public void showNetworkError() {
        if(null == mAddressAbnormalView || null == mAbnormalView) {
            return;
        }
        mAbnormalView.setVisibility(View.VISIBLE);
        mAddressAbnormalView.setVisibility(View.GONE);
        // Retry shows the loading state and then reloads the list through the presenter.
        mAbnormalView.setData(AbnormalSpecs.netError.create().setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoadingState();
                getPresenter().loadAddressList();
            }
        }).build());
    }

    @Override
    public void hideAbnormal() {
        // Hides only the general overlay; the empty-list overlay keeps whatever visibility it had.
        mAbnormalView.setVisibility(View.GONE);
    }

    @Override
    void showNoAddressResult() {
        if(null == mAddressAbnormalView || null == mAbnormalView) {
            return;
        }
        // The empty-list overlay replaces the general one rather than stacking on top of it.
        mAddressAbnormalView.setVisibility(View.VISIBLE);
        mAbnormalView.setVisibility(View.GONE);
        mAddressAbnormalView.bindModel(AbnormalModels.loadNoResult(R.string.customer_address_no_result, R.drawable.common_icon_no_address, getResources().getDimensionPixelOffset(R.dimen.customer_5px)));
    }

    @Override
    public void setupSodaRecyclerView(SodaRecyclerView recyclerView) {
        super.setupSodaRecyclerView(recyclerView);
        recyclerView.setItemDecorationEnable(true);
        recyclerView.setItemTouchControlEnable(true);
    }

    private DividerDecoration createItemDecoration() {
        return new DividerDecoration(getColor(R.color.customer_color_F5F5F5), 1);
    }

    @Override
    void showLoadingDialog(int id) {
        // The id is a string resource resolved here; the presenter passes the common loading
        // message.
        DialogManager.showLoading(getScopeContext().getNavigator(), getContext().getResources().getString(id));
    }

    @Override
    void dismissDialog() {
        DialogManager.dismissLoading();
    }

}
