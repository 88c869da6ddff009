/*
 * Shows search results in a recycler list and swaps that list with a full-area abnormal view for
 * loading and network-error states. inflateView caches the container, the abnormal view and the
 * list wrapper, and every later method uses them, so it must run before onCreate and the show
 * methods. initItemBinders registers one binder per row type. Each binder hands its callbacks
 * straight to the presenter, so the view keeps no selection or cart state of its own. The
 * presenter controls what is shown by calling showAbnormal, showNetworkError, showContent and the
 * dialog methods.
 */
package com.didi.soda.search.component.feed;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.didi.app.nova.skeleton.ScopeContext;
import com.didi.app.nova.support.view.recyclerview.view.SodaRecyclerView;
import com.didi.soda.customer.R;
import com.didi.soda.customer.component.business.information.view.BusinessInfoBinder;
import com.didi.soda.customer.component.business.information.model.BusinessModel;
import com.didi.soda.customer.component.feed.binder.AbnormalStateBinder;
import com.didi.soda.customer.component.feed.binder.DashLineTitleBinder;
import com.didi.soda.customer.component.feed.binder.GoodsBinder;
import com.didi.soda.customer.component.feed.binder.HeaderDescriptionBinder;
import com.didi.soda.customer.component.feed.binder.RecommendMoreBinder;
import com.didi.soda.customer.component.feed.binder.SearchEntranceBinder2;
import com.didi.soda.customer.component.feed.decoration.HorizontalSpacingDecoration;
import com.didi.soda.customer.component.feed.model.GoodsItemRvModel;
import com.didi.soda.customer.component.feed.model.GoodsSimpleRvModel;
import com.didi.soda.customer.component.feed.model.SearchEntranceRvModel;
import com.didi.soda.customer.rpc.entity.GoodsItemSoldInfoEntity;
import com.didi.soda.customer.tracker.model.TrackerBaseModel;
import com.didi.soda.customer.widget.abnormal.AbnormalView;
import com.didi.soda.customer.widget.abnormal.spec.AbnormalSpecs;
import com.didi.soda.customer.widget.dialog.DialogManager;
import com.didi.soda.customer.widget.footerview.FooterView;
import com.didi.soda.customer.widget.goodsbar.Expandable;
import com.didi.soda.search.binder.DividerLineBinder;
import com.didi.soda.search.binder.GoodsMixBinder;
import com.didi.soda.search.binder.OutRangeTitleBinder;
import com.didi.sofa.utils.UiUtils;

import java.util.List;

class FeedView extends SearchFeedContract.FeedViewBase {
    /**
     * Host group passed to inflateView; the list is looked up inside it, and setContentVisible
     * hides or shows it as a whole.
     */
    private ViewGroup mContainer;
    private AbnormalView mAbnormalView;
    /**
     * Wrapper around the recycler list; hidden at creation and by showAbnormal, and shown only by
     * showContent.
     */
    private RelativeLayout mRecyclerContainer;

    @NonNull
    @Override
    protected View inflateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        // With attachToRoot set to true the inflater returns the container itself, so the lookups
        // below search the whole container, not just the new layout.
        View view = inflater.inflate(R.layout.component_serach_feed_recycleview, container, true);
        mContainer = container;
        mAbnormalView = (AbnormalView) view.findViewById(R.id.layout_search_abnormal);
        mRecyclerContainer = (RelativeLayout) view.findViewById(R.id.rl_recycleView_container);
        // Tapping anywhere on the abnormal view asks the presenter to retry, whatever state it is
        // showing.
        mAbnormalView.setContainerClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getPresenter().onRetry();
            }
        });
        return view;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The list starts hidden, so nothing appears until the presenter calls showContent.
        mRecyclerContainer.setVisibility(View.GONE);
    }

    @Override
    public SodaRecyclerView generateSodaRecyclerView() {
        // Relies on mContainer, which is set in inflateView; calling this earlier would throw a
        // NullPointerException.
        return (SodaRecyclerView) mContainer.findViewById(R.id.soda_rv_search_feed);
    }

    @Override
    public void setupSodaRecyclerView(SodaRecyclerView sodaRecyclerView) {
        super.setupSodaRecyclerView(sodaRecyclerView);
        // Applies the base setup first, then switches item decorations on for this list.
        sodaRecyclerView.setItemDecorationEnable(true);
    }

    @Override
    public void initItemBinders() {
        // 业务信息
        registerBinder(new BusinessInfoBinder() {

            // Business rows send clicks and tracking to the presenter and use this view's scope
            // context.
            @Override
            public void onBusinessClick(BusinessModel businessModel) {
                getPresenter().onBusinessClick(businessModel);
            }

            @Override
            public void onTrack(TrackerBaseModel trackModel) {
                getPresenter().onTrack(trackModel);
            }

            @Override
            public ScopeContext getScopeContext() {
                return FeedView.this.getScopeContext();
            }
        });

        // 搜索功能入口
        registerBinder(new SearchEntranceBinder2() {

            // Only type selection reaches the presenter; item clicks, refresh and tracking from
            // this row do nothing here.
            @Override
            public void onItemClick(String goodsId, String businessId, int selectionType, View anchorView, List<String> soldInfoList) {

            }

            @Override
            public void onRefresh() {

            }

            @Override
            public void onTrack(TrackerBaseModel trackModel) {

            }

            @Override
            public void onTypeSelected(SearchEntranceRvModel.Type type) {
                getPresenter().onTypeSelected(type);
            }
        });

        // Goods rows get their own horizontal spacing decoration and send selection, quantity,
        // sold-info and tracking callbacks to the presenter; goods actions are not passed on.
        GoodsBinder featureGoodsBinder = new GoodsBinder(createItemDecoration()) {

            @Override
            public void onModelSelected(GoodsItemRvModel goodsModel) {
                getPresenter().onModelSelected(goodsModel);
            }

            @Override
            public void onTrack(TrackerBaseModel trackModel) {
                getPresenter().onTrack(trackModel);
            }

            @Override
            public ScopeContext getScopeContext() {
                return FeedView.this.getScopeContext();
            }

            @Override
            public void onQuantityChanged(String businessId, Bundle bundle) {
                getPresenter().onQuantityChanged(businessId, bundle);
            }

            @Override
            public void onQuantityViewChanged(String businessId, View view, Bundle bundle) {
                getPresenter().onQuantityViewChanged(businessId, view, bundle);
            }

            @Override
            public void onSoldInfoClick(String businessId, GoodsItemSoldInfoEntity soldInfoEntity) {
                getPresenter().onSoldInfoClick(businessId, soldInfoEntity);
            }

            @Override
            public void onGoodsAction(String goodsId, Expandable expandable) {

            }
        };
        // The list is already set up when binders are registered.
        featureGoodsBinder.setRecyclerView(getSodaRecyclerView());
        // Registered only after it has been given the recycler list, which none of the other
        // binders receive here.
        registerBinder(featureGoodsBinder);
        // 混合商品展示
        registerBinder(new GoodsMixBinder() {

            // Mixed goods rows send quantity changes and sold-info taps to the same presenter
            // methods as the goods rows, so the presenter handles both row kinds through one path.
            @Override
            public void onItemClick(GoodsSimpleRvModel goodsModel) {
                getPresenter().onItemClick(goodsModel);
            }

            @Override
            public void onTrack(TrackerBaseModel trackModel) {
                getPresenter().onTrack(trackModel);
            }

            @Override
            public ScopeContext getScopeContext() {
                return FeedView.this.getScopeContext();
            }

            @Override
            public void onQuantityChanged(String businessId, Bundle bundle) {
                getPresenter().onQuantityChanged(businessId, bundle);
            }

            @Override
            public void onQuantityViewChanged(String businessId, View view, Bundle bundle) {
                getPresenter().onQuantityViewChanged(businessId, view, bundle);
            }

            @Override
            public void onSoldInfoClick(String businessId, GoodsItemSoldInfoEntity soldInfoEntity) {
                getPresenter().onSoldInfoClick(businessId, soldInfoEntity);
            }
        });
        // 更多推荐的点击
        registerBinder(new RecommendMoreBinder() {

            // Hands the tapped business name to the presenter's keyword handler.
            @Override
            public void onKeyword(String businessName) {
                getPresenter().onKeyword(businessName);
            }
        });

        // Header description rows and dash-line title rows only display data and take no
        // callbacks.
        registerBinder(new HeaderDescriptionBinder());

        // Actions from abnormal-state rows inside the list do nothing; retry comes only from the
        // full-area abnormal view.
        registerBinder(new AbnormalStateBinder() {
            @Override
            public void onAction() {

            }
        });

        registerBinder(new DashLineTitleBinder());
        // The out-of-range title reports each open or closed toggle to the presenter.
        registerBinder(new OutRangeTitleBinder() {

            @Override
            public void onToggle(boolean open) {
                getPresenter().onToggle(open);
            }

            @Override
            public ScopeContext getScopeContext() {
                return FeedView.this.getScopeContext();
            }
        });

        registerBinder(new DividerLineBinder());
    }

    @Override
    public void showNetworkError() {
        // Loads the network-error spec with a retry click listener; this changes only the abnormal
        // view's content, not which of the two areas is visible.
        mAbnormalView.setData(AbnormalSpecs.netError.create().setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getPresenter().onRetry();
            }
        }).build());
    }

    @Override
    public void showAbnormal() {
        // Hides the list and puts the abnormal view into its loading spec.
        mRecyclerContainer.setVisibility(View.GONE);
        mAbnormalView.setSpec(AbnormalSpecs.loading);
    }

    @Override
    public void showContent() {
        // Hides the abnormal view and shows the list, the reverse of showAbnormal.
        mAbnormalView.setVisibility(View.GONE);
        mRecyclerContainer.setVisibility(View.VISIBLE);
    }

    @Override
    void setContentVisible(boolean visible) {
        // Toggles the whole host container, including both the list and the abnormal view.
        mContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public FooterView.Type footerViewType() {
        return FooterView.Type.MULTI_COLOR;
    }

    @Override
    public void showLoadingDialog() {
        // The loading dialog goes through the scope's navigator with the shared loading text;
        // hideLoadingDialog dismisses it without a navigator.
        DialogManager.showLoading(getScopeContext().getNavigator(), getContext().getResources().getString(R.string.loading_dialog_common_msg));
    }

    @Override
    public void hideLoadingDialog() {
        DialogManager.dismissLoading();
    }

    /**
     * Spacing for goods rows is 10 dp on the left and 2.5 dp on the right, converted to pixels
     * with this view's context when the binder is created.
     */
    private HorizontalSpacingDecoration createItemDecoration() {
        HorizontalSpacingDecoration itemDecoration = new HorizontalSpacingDecoration();
        itemDecoration.setLeftSpacing(UiUtils.dip2px(getContext(), 10f));
        itemDecoration.setRightSpacing(UiUtils.dip2px(getContext(), 2.5f));
        return itemDecoration;
    }
}
