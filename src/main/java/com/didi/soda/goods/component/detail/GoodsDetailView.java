/*
 * Renders the goods detail screen as a recycler list with an overlaid abnormal-state view. The
 * layout is inflated into the container, and the two widgets are injected by their view binding.
 * The list base class is handed the recycler and three item binders (banner, goods info and store
 * info), and their callbacks all forward to the presenter. The presenter drives what is shown
 * through showLoading, showError and showContent, which switch between the list and the abnormal
 * view. The retry click in the error state restores the spinner and calls onRetry.
 */
package com.didi.soda.goods.component.detail;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.didi.app.nova.skeleton.ScopeContext;
import com.didi.app.nova.support.view.recyclerview.view.SodaRecyclerView;
import com.didi.hotpatch.Hack;
import com.didi.soda.customer.R;
import com.didi.soda.customer.component.business.information.model.BusinessModel;
import com.didi.soda.customer.component.business.information.view.BusinessInfoBinder;
import com.didi.soda.customer.component.feed.decoration.DividerDecoration;
import com.didi.soda.customer.rpc.entity.GoodsItemSoldInfoEntity;
import com.didi.soda.customer.tracker.model.TrackerBaseModel;
import com.didi.soda.customer.widget.abnormal.AbnormalView;
import com.didi.soda.customer.widget.abnormal.spec.AbnormalSpecs;
import com.didi.soda.customer.widget.footerview.FooterView;
import com.didi.soda.goods.item.GoodsBannerBinder;
import com.didi.soda.goods.item.GoodsInfoBinder;

public class GoodsDetailView extends GoodsDetailContract.GoodsDetailViewContract {

    @BindView(R.id.soda_srv_goods_detail)
    SodaRecyclerView mGoodsDetailSrv;

    @BindView(R.id.av_goods_detail)
    AbnormalView mGoodsDetailAv;

    public GoodsDetailView() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    @NonNull
    @Override
    protected View inflateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        // Because attachToRoot is true, inflate returns the container itself with the layout added
        // inside it.
        return inflater.inflate(R.layout.component_goods_detail, container, true);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // 隐藏footerView
        getFooterView().setVisibility(View.INVISIBLE);

        // The screen opens with a spinner in the abnormal view until the presenter picks a state;
        // the list's starting visibility comes from the layout.
        mGoodsDetailAv.setSpec(AbnormalSpecs.loading);
    }

    @Override
    public SodaRecyclerView generateSodaRecyclerView() {
        // This returns the injected widget, which stays null until the view binding has run.
        return mGoodsDetailSrv;
    }

    @Override
    public FooterView.Type footerViewType() {
        return FooterView.Type.SIMPLE;
    }

    @Override
    public void setupSodaRecyclerView(SodaRecyclerView sodaRecyclerView) {
        super.setupSodaRecyclerView(sodaRecyclerView);
        // Runs after the base setup, so the base configuration is kept and item decorations are
        // enabled on top of it.
        sodaRecyclerView.setItemDecorationEnable(true);
    }

    @Override
    public void initItemBinders() {
        // getPresenter() is called only when a callback fires, so the presenter need not exist yet
        // when the binders are registered.
        registerBinder(new GoodsBannerBinder() {
            {
                if (Boolean.FALSE) {
                    try {
                        System.out.println(Hack.class);
                    } catch (Throwable e) {}
                }
            }

            @Override
            public void onBannerClick(int position) {
                getPresenter().onBannerClick(position);
            }

            @Override
            public void onBannerPageSelected(int position) {
                getPresenter().onBannerPageSelected(position);
            }

            @Override
            public void startAutoPlay() {
                getPresenter().startAutoPlay();
            }
        });

        registerBinder(new GoodsInfoBinder() {
            {
                if (Boolean.FALSE) {
                    try {
                        System.out.println(Hack.class);
                    } catch (Throwable e) {}
                }
            }

            @Override
            public void onTextClick(String foodInfo) {
                getPresenter().onTextClick(foodInfo);
            }

            @Override
            public void onSoldInfoClick(String foodId, GoodsItemSoldInfoEntity gSSoldInfo) {
                getPresenter().onSoldInfoClick(foodId, gSSoldInfo);
            }

            @Override
            public void onQuantityViewChanged(String foodId, View view, Bundle bundle) {
                getPresenter().onQuantityViewChanged(foodId, view, bundle);
            }

            @Override
            public void onQuantityChanged(String foodId, Bundle bundle) {
                getPresenter().onQuantityChanged(foodId, bundle);
            }
        });

        // The store binder is given its own divider built by createDivider().
        registerBinder(new BusinessInfoBinder(createDivider()) {
            {
                if (Boolean.FALSE) {
                    try {
                        System.out.println(Hack.class);
                    } catch (Throwable e) {}
                }
            }

            @Override
            public void onBusinessClick(BusinessModel businessModel) {
                getPresenter().onBusinessClick(businessModel);
            }

            @Override
            public void onTrack(TrackerBaseModel trackerModel) {
            }

            @Override
            public ScopeContext getScopeContext() {
                // The qualified this is required: inside the anonymous binder, an unqualified
                // getScopeContext() would call this same override and recurse without end.
                return GoodsDetailView.this.getScopeContext();
            }
        });
    }

    @Override
    public void showContent() {
        // The list and the abnormal view are shown one at a time. GONE removes the abnormal view
        // from layout, so it takes no space.
        mGoodsDetailSrv.setVisibility(View.VISIBLE);
        mGoodsDetailAv.setVisibility(View.GONE);
    }

    @Override
    public void showError() {
        mGoodsDetailSrv.setVisibility(View.GONE);
        // Replaces the loading spec with a network-error spec that carries a retry click listener.
        mGoodsDetailAv.setData(AbnormalSpecs.netError.create().setClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    try {
                        System.out.println(Hack.class);
                    } catch (Throwable e) {}
                }
            }

            @Override
            public void onClick(View v) {
                // The spinner is restored first, then onRetry asks the presenter to reload; the
                // presenter's later showContent or showError call replaces the spinner.
                mGoodsDetailAv.setSpec(AbnormalSpecs.loading);
                getPresenter().onRetry();
            }
        }).build());
    }

    @Override
    public void showLoading() {
        // Only the spinner spec is set here; the abnormal view's visibility is left unchanged.
        mGoodsDetailSrv.setVisibility(View.GONE);
        mGoodsDetailAv.setSpec(AbnormalSpecs.loading);
    }


    /**
     * Builds a divider of width 1 in the customer_color_E4E4E4 colour resource, with the top
     * divider also enabled.
     */
    private DividerDecoration createDivider() {
        int color = getColor(R.color.customer_color_E4E4E4);
        int width = 1;
        DividerDecoration decoration = new DividerDecoration(color, width);
        decoration.enableTopDivider();
        return decoration;
    }
}
