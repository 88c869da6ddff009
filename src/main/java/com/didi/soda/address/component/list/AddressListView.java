/*
 * Android view for the address list. It inflates the layout, hands the bound recycler view to the
 * feed base, registers one delivery row binder, and switches between two abnormal panels. The
 * generic abnormal view covers loading and network error, and the address abnormal view covers the
 * empty result. Row callbacks, the title bar's back and action buttons and the error retry button
 * all forward to the presenter; the view holds no list data of its own.
 */
package com.didi.soda.address.component.list;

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
import com.didi.soda.customer.util.ResourceUtil;
import com.didi.soda.customer.widget.CustomerCommonTitleBar;
import com.didi.soda.customer.widget.abnormal.AbnormalView;
import com.didi.soda.customer.widget.abnormal.spec.AbnormalSpecs;

public class AddressListView extends AddressListContract.View2 {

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
        // With attachToRoot set to true, the layout joins the container and inflate returns the
        // container itself.
        return inflater.inflate(R.layout.component_address_list, container, true);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initTitleBar();
    }

    @Override
    public SodaRecyclerView generateSodaRecyclerView() {
        return mAddressListRv;
    }

    @Override
    public void initItemBinders() {
        // Text, feed-change and select events from rows go to the presenter, while feed refresh is
        // ignored. Every row uses the divider from createDivider.
        registerBinder(new DeliveryBinder(createDivider()) {
            @Override
            public void onText(String aid) {
                getPresenter().onText(aid);
            }

            @Override
            public void onFeedChanged(DeliveryAddressRvModel model) {
                getPresenter().onFeedChanged(model);
            }

            @Override
            public void onFeedRefresh() {
            }

            @Override
            public void onSelected(String aid) {
                getPresenter().onSelected(aid);
            }
        });
    }

    @Override
    public void showLoadingView() {
        // Puts the generic abnormal view into its loading state. The two abnormal panels are
        // never visible together. Does nothing if either view is unbound.
        if (mAddressAbnormalView != null && mAbnormalView != null) {
            mAbnormalView.setVisibility(View.VISIBLE);
            mAddressAbnormalView.setVisibility(View.GONE);
            mAbnormalView.setSpec(AbnormalSpecs.loading);
        }
    }

    @Override
    public void showErrorView() {
        // Same panel switch as the loading state, but with the network error spec. Tapping it
        // returns to loading and asks the presenter to reload.
        if (mAddressAbnormalView != null && mAbnormalView != null) {
            mAbnormalView.setVisibility(View.VISIBLE);
            mAddressAbnormalView.setVisibility(View.GONE);
            mAbnormalView.setData(AbnormalSpecs.netError
                    .create()
                    .setClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showLoadingView();
                            getPresenter().loadAddressList();
                        }
                    })
                    .build()
            );
        }
    }

    @Override
    public void hideErrorView() {
        mAbnormalView.setVisibility(View.GONE);
    }

    @Override
    void showNoResultView() {
        // The empty state uses the address abnormal panel with the no-result text, the no-address
        // icon and R.dimen.customer_5px as pixel offset, and it hides the generic panel.
        if (mAddressAbnormalView != null && mAbnormalView != null) {
            mAddressAbnormalView.setVisibility(View.VISIBLE);
            mAbnormalView.setVisibility(View.GONE);
            mAddressAbnormalView.bindModel(AbnormalModels.loadNoResult(
                    R.string.customer_address_no_result,
                    R.drawable.common_icon_no_address,
                    getResources().getDimensionPixelOffset(R.dimen.customer_5px)));
        }
    }

    @Override
    public void setupSodaRecyclerView(SodaRecyclerView sodaRecyclerView) {
        super.setupSodaRecyclerView(sodaRecyclerView);
        // Turns on item decoration and item touch control on top of the base setup.
        sodaRecyclerView.setItemDecorationEnable(true);
        sodaRecyclerView.setItemTouchControlEnable(true);
    }

    private DividerDecoration createDivider() {
        // Divider colour comes from resources, with 1 as the size argument.
        return new DividerDecoration(getColor(R.color.customer_color_F5F5F5), 1);
    }

    private void initTitleBar() {
        // Title text and action text come from string resources. The action opens the add-address
        // page, and back finishes the page, both through the presenter.
        mTitleBar.setTitleAndAction(
                ResourceUtil.getString(R.string.customer_address_delivery_title),
                ResourceUtil.getString(R.string.customer_address_create_new_address)
        );
        mTitleBar.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPresenter().goBack();
            }
        });

        mTitleBar.setActionListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPresenter().onAddAddress();
            }
        });
    }

}
