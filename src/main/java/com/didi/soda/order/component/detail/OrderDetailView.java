/*
 * Renders the order detail screen: a title, a recycler list fed by the presenter's three items,
 * and an abnormal view overlay for the loading and network error states. Three binders are
 * registered, each with its own spacing decorator. The back area and the retry click call back
 * into the presenter.
 */
package com.didi.soda.order.component.detail;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.didi.app.nova.skeleton.ScopeContext;
import com.didi.app.nova.support.view.recyclerview.view.SodaRecyclerView;
import com.didi.soda.customer.R;
import com.didi.soda.customer.widget.abnormal.AbnormalView;
import com.didi.soda.customer.widget.abnormal.spec.AbnormalSpecs;
import com.didi.soda.order.binder.decorator.ItemSpacingDecorator;
import com.didi.soda.order.binder.item.DeliveryInfoBinder;
import com.didi.soda.order.binder.item.ExtraInfoBinder;
import com.didi.soda.order.binder.item.OrderDetailBinder;
import com.didi.sofa.utils.UiUtils;

/**
 * 描述：com.didi.soda.order.component.detail
 */
class OrderDetailView extends OrderDetailContract.OrderDetailViewBase {
    /**
     * Bound by OrderDetailView_ViewBinding, which fails if any of these views is missing from the
     * layout.
     */
    @BindView(R.id.tv_title_name)
    TextView mTitleName;
    @BindView(R.id.rv_order_detail)
    SodaRecyclerView mRecyclerView;
    @BindView(R.id.layout_order_abnormal)
    AbnormalView mAbnormalLayout;

    /**
     * Captured in onCreate, so onStart must not run before it.
     */
    private Context context;

    /**
     * Spacings in dp, turned into pixels by UiUtils.dip2px in initItemBinders.
     */
    private final float horizontalSpacing = 6;
    private final float verticalSpacing = 10;

    OrderDetailView() {

    }

    @Override
    public void onCreate() {
        super.onCreate();
        mRecyclerView.setItemDecorationEnable(true);
        context = getContext();
    }

    @NonNull
    @Override
    protected View inflateView(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup container) {
        // With attachToRoot true, inflate adds the layout to the container and returns the
        // container itself.
        return LayoutInflater.from(container.getContext())
                .inflate(R.layout.component_order_detail, container, true);
    }

    @Override
    public void onStart() {
        super.onStart();
        mTitleName.setText(context.getResources().getString(R.string.customer_order_detail_check));
    }

    @Override
    protected SodaRecyclerView generateSodaRecyclerView() {
        return mRecyclerView;
    }

    @Override
    protected void initItemBinders() {
        final int horizontal = UiUtils.dip2px(getContext(), horizontalSpacing);
        final int vertical = UiUtils.dip2px(getContext(), verticalSpacing);
        {
            // The shop id passed to onBusinessClick is ignored; goBusinessHome reads the id from
            // the presenter's own model.
            OrderDetailBinder binder = new OrderDetailBinder() {
                @Override
                public ScopeContext getScopeContext() {
                    return OrderDetailView.this.getScopeContext();
                }

                @Override
                public void onBusinessClick(String bussinessId) {
                    getPresenter().goBusinessHome();
                }
            };
            binder.addDecorator(createDecorator(vertical, horizontal));
            registerBinder(binder);
        }
        {
            // The one-argument createDecorator passes its value as the second decorator argument.
            // This call therefore gives ItemSpacingDecorator(0, horizontal): zero first, and the 6
            // dp spacing in pixels second.
            DeliveryInfoBinder binder = new DeliveryInfoBinder();
            binder.addDecorator(createDecorator(horizontal));
            registerBinder(binder);
        }
        {
            ExtraInfoBinder binder = new ExtraInfoBinder();
            // Likewise gives ItemSpacingDecorator(0, vertical), with the 10 dp spacing in pixels
            // as the second argument.
            binder.addDecorator(createDecorator(vertical));
            registerBinder(binder);
        }
    }

    @OnClick(R.id.fl_back_area)
    void onBackClick() {
        getPresenter().goBack();
    }

    @Override
    public void showAbnormal() {
        mAbnormalLayout.setSpec(AbnormalSpecs.loading);
    }

    @Override
    public void hideAbnormal() {
        mAbnormalLayout.setVisibility(View.GONE);
    }

    @Override
    public void showNetError() {
        // The retry click calls refreshData on the presenter. That shows loading again and
        // reloads the detail.
        mAbnormalLayout.setData(AbnormalSpecs.netError.create().setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getPresenter().refreshData();
            }
        }).build());
    }

    /**
     * The argument goes into the second decorator parameter, with zero as the first; for example,
     * createDecorator(10) gives ItemSpacingDecorator(0, 10).
     */
    private ItemSpacingDecorator createDecorator(int verticalSpacing) {
        return createDecorator(0, verticalSpacing);
    }

    private ItemSpacingDecorator createDecorator(int horizontalSpacing, int verticalSpacing) {
        return new ItemSpacingDecorator(horizontalSpacing, verticalSpacing);
    }

}
