/*
 * Renders the home feed page: it inflates the page layout, registers one item binder per card kind
 * on the recycler view, and switches between the list and a full-screen abnormal view for loading,
 * error and unavailable-area states. Almost every binder is an anonymous subclass whose callbacks
 * forward clicks, quantity changes, selections and tracking events to the presenter, and returns
 * this view's scope context. The search and sort binders hand their views to a sticky-header
 * manager, which pins them into a container above the list. Paging and nearby-shop state is read
 * and written through the presenter's HomeFeedInfo rather than held here. The homeViewType field
 * records which full-screen state was last shown, so isLoading can answer without inspecting
 * views.
 */
package com.didi.soda.home.component.feed;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.didi.app.nova.skeleton.ScopeContext;
import com.didi.app.nova.support.util.DisplayUtils;
import com.didi.app.nova.support.view.recyclerview.data.ChildDataListManager;
import com.didi.app.nova.support.view.recyclerview.view.SodaRecyclerView;
import com.didi.soda.customer.R;
import com.didi.soda.customer.app.AppContextHolder;
import com.didi.soda.customer.component.business.information.model.BusinessModel;
import com.didi.soda.customer.component.business.information.view.BusinessInfoBinder;
import com.didi.soda.customer.component.feed.binder.GoodsBinder;
import com.didi.soda.customer.component.feed.binder.HeaderDescriptionBinder;
import com.didi.soda.customer.component.feed.binder.SearchEntranceBinder;
import com.didi.soda.customer.component.feed.binder.SimpleSearchEntranceBinder;
import com.didi.soda.customer.component.feed.decoration.DividerDecoration;
import com.didi.soda.customer.component.feed.decoration.GridSpacingDecoration;
import com.didi.soda.customer.component.feed.decoration.HorizontalSpacingDecoration;
import com.didi.soda.customer.component.feed.decoration.SpacingDecoration;
import com.didi.soda.customer.component.feed.model.GoodsItemRvModel;
import com.didi.soda.customer.component.feed.model.SearchEntranceRvModel;
import com.didi.soda.customer.rpc.entity.GoodsItemSoldInfoEntity;
import com.didi.soda.customer.tracker.model.TrackerBaseModel;
import com.didi.soda.customer.util.OneSdkUtil;
import com.didi.soda.customer.util.ResourceUtil;
import com.didi.soda.customer.widget.abnormal.AbnormalView;
import com.didi.soda.customer.widget.abnormal.binder.AbnormalViewBinder;
import com.didi.soda.customer.widget.abnormal.spec.AbnormalSpecs;
import com.didi.soda.customer.widget.dialog.DialogManager;
import com.didi.soda.customer.widget.footerview.FooterView;
import com.didi.soda.customer.widget.goodsbar.Expandable;
import com.didi.soda.customer.widget.headerview.HeaderView;
import com.didi.soda.home.binder.HomeDataBinder;
import com.didi.soda.home.binder.OrderStatusBinder;
import com.didi.soda.home.binder.TripleBannerBinder;
import com.didi.soda.home.binder.business.BusinessGridBinder;
import com.didi.soda.home.binder.keyword.SearchKeywordBinder;
import com.didi.soda.home.binder.bq.GoodsOnSaleBinder;
import com.didi.soda.home.binder.bq.GoodsOnSaleGridBinder;
import com.didi.soda.home.binder.goods.GoodsItemBinder;
import com.didi.soda.home.binder.goods.HorizontalGoodsBinder;
import com.didi.soda.home.binder.goods.ShowMoreBinder;
import com.didi.soda.home.binder.model.BannerModel;
import com.didi.soda.home.binder.model.LimitedBannerModel;
import com.didi.soda.home.binder.model.OrderListModel;
import com.didi.soda.home.binder.model.ShopTitleModel;
import com.didi.soda.home.binder.search.SearchItemBinder;
import com.didi.soda.home.widget.HomeTouchInspectFrameLayout;
import com.didi.sofa.utils.UiUtils;

import java.util.List;

/**
 * View side of the home feed contract; the presenter is reached only through getPresenter(), and
 * updateSearchEntrance, clearFeed and homeInfo cast it to HomeFeedPresenter, so this view only
 * works when paired with that presenter type.
 */
public class HomeFeedView extends HomeFeedContract.HomeFeedView {

    /**
     * Space in dp taken off the content height in getContentHeight; it is converted to pixels on
     * each call, so at density 3 the 54 dp become 162 px.
     */
    private static final float BOTTOM_OFFSET_DP = 54f;

    /**
     * Built on the first initItemBinders call and kept afterwards. The search and sort binders
     * call into it only when their views attach, which happens after initItemBinders has finished,
     * so the field is set by then.
     */
    private HomeStickyManager       stickyHeaderHelper;
    private SearchItemBinder        loadMoreBinder;

    /**
     * Starts as NORMAL and is changed only by showLoading, showError, showAreaNotAvailable and
     * showContentOrError; isLoading is its only reader here.
     */
    private HomeTypeContract.HomeViewType homeViewType = HomeTypeContract.HomeViewType.NORMAL;

    /**
     * This field and the three bound views below are assigned by the HomeFeedView_ViewBinding
     * constructor, so they are null before binding and again after unbind.
     */
    @BindView(R.id.layout_home_abnormal)
    AbnormalView mAbnormalView;

    @BindView(R.id.layout_home_content)
    HomeTouchInspectFrameLayout mHomeContentLayout;

    @BindView(R.id.recyclerview)
    SodaRecyclerView mSodaRecyclerView;

    @BindView(R.id.sticky_header_container)
    LinearLayout mStickyHeaderContainer;

    /**
     * Set in initItemBinders; getItemCount and getFeedSize dereference it, so calling either
     * before initItemBinders throws NullPointerException.
     */
    private HomeDataBinder dataBinder;

    @NonNull
    @Override
    protected View inflateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        // attachToRoot is true, so the layout is added to container right away and the returned
        // view is container itself, not the layout's root view.
        return LayoutInflater.from(container.getContext()).inflate(R.layout.page_home_feed, container, true);
    }

    @Override
    public void setupSodaRecyclerView(SodaRecyclerView sodaRecyclerView) {
        super.setupSodaRecyclerView(sodaRecyclerView);
        // The base setup runs first, and item decorations are then switched on for this list,
        // which the spacing and divider decorations passed to the binders below rely on.
        sodaRecyclerView.setItemDecorationEnable(true);
    }

    /**
     * Needs the bound views: the sticky manager takes mStickyHeaderContainer, and goodsItemBinder
     * and goodsBinder are handed mSodaRecyclerView, so this must run after view binding.
     */
    @Override
    public void initItemBinders() {
        // On retry it asks the presenter to reload, and when its search layout binds, the layout
        // is passed to the sticky manager as the pinned top header.
        SearchItemBinder searchItemBinder = new SearchItemBinder() {
            @Override
            public void retry() {
                getPresenter().retry();
            }

            @Override
            public void bindSearchLayout(@NonNull ViewGroup container, @Nullable View child) {
                // stickyHeaderHelper is read when the layout binds, not when this binder is
                // created, so it is already set here even though the manager is built a few lines
                // below.
                stickyHeaderHelper.setTopHeader(container, child, this);
            }
        };
        loadMoreBinder = searchItemBinder;
        registerBinder(searchItemBinder);

        // Prevents an existing manager, together with whatever headers it holds, from being
        // replaced if this method runs more than once.
        if (stickyHeaderHelper == null) {
            // The SodaRecyclerView is passed as a plain RecyclerView; the manager pins its headers
            // into mStickyHeaderContainer.
            stickyHeaderHelper = new HomeStickyManager((RecyclerView) getSodaRecyclerView(), mStickyHeaderContainer);
        }

        // Full search entrance: its sort row, with the views above and below it, goes to the
        // sticky manager, and type selection, refresh, tracking and item clicks go to the
        // presenter.
        registerBinder(new SearchEntranceBinder() {
            @Override
            public void onContainerAttached(@NonNull ViewGroup container, @Nullable View aboveComponent, @Nullable View belowComponent) {
                stickyHeaderHelper.setSortViews(container, aboveComponent, belowComponent);
            }

            @Override
            public void onTypeSelected(SearchEntranceRvModel.Type type) {
                getPresenter().onTypeSelected(type);
            }

            @Override
            public void onRefresh() {
                getPresenter().onRefresh();
            }

            @Override
            public void onTrack(TrackerBaseModel trackerEventModel) {
                getPresenter().onTrack(trackerEventModel);
            }

            @Override
            public void onItemClick(String title, String imgUrl, int pos, View target, List<String> trackMsg) {
                getPresenter().onItemClick(title, imgUrl, pos, target, trackMsg);
            }

        });

        // Compact search entrance: only type selection reaches the presenter, while tracking,
        // refresh and item clicks are left empty; its sort layout goes to the sticky manager with
        // only the view above it.
        registerBinder(new SimpleSearchEntranceBinder() {
            @Override
            public void onTrack(TrackerBaseModel trackerEventModel) {

            }

            @Override
            public void onTypeSelected(SearchEntranceRvModel.Type type) {
                getPresenter().onTypeSelected(type);
            }

            @Override
            public void onRefresh() {

            }

            @Override
            public void onItemClick(String title, String imgUrl, int pos, View target, List<String> trackMsg) {

            }

            @Override
            public void onContainerAttached(@NonNull ViewGroup container, @Nullable View aboveComponent) {
                stickyHeaderHelper.setSortLayout(container, aboveComponent);
            }
        });

        registerBinder(new HeaderDescriptionBinder());

        // Stored in a field because getItemCount reads its count; banner additions and removals
        // are reported to the presenter along with their position.
        dataBinder = new HomeDataBinder() {
            @Override
            public ScopeContext getScopeContext() {
                return HomeFeedView.this.getScopeContext();
            }

            @Override
            public void onTrack(TrackerBaseModel trackerEventModel) {
                getPresenter().onTrack(trackerEventModel);
            }

            @Override
            public void onItemAdded(int pos, BannerModel model) {
                getPresenter().onItemAdded(pos, model);
            }

            @Override
            public void onItemRemoved(int pos, BannerModel model) {
                getPresenter().onItemRemoved(pos, model);
            }
        };

        registerBinder(dataBinder);
        // Goods card binder with the card decoration; besides the usual forwarding it reports
        // quantity-view changes, quantity changes and sold-info clicks keyed by business id, and
        // it is handed the list view before registration.
        GoodsItemBinder goodsItemBinder = new GoodsItemBinder(createCardDecoration()) {
            @Override
            public void onTrack(TrackerBaseModel trackerEventModel) {
                getPresenter().onTrack(trackerEventModel);
            }

            @Override
            public ScopeContext getScopeContext() {
                return HomeFeedView.this.getScopeContext();
            }

            @Override
            public void onModelSelected(GoodsItemRvModel model) {
                getPresenter().onModelSelected(model);
            }

            @Override
            public void onQuantityViewChanged(String businessId, View view, Bundle bundle) {
                getPresenter().onQuantityViewChanged(businessId, view, bundle);
            }

            @Override
            public void onQuantityChanged(String businessId, Bundle bundle) {
                getPresenter().onQuantityChanged(businessId, bundle);
            }

            @Override
            public void onSoldInfoClick(String businessId, GoodsItemSoldInfoEntity goodsItemSoldInfoEntity) {
                getPresenter().onSoldInfoClick(businessId, goodsItemSoldInfoEntity);
            }


        };
        goodsItemBinder.setupRecyclerView(mSodaRecyclerView);
        registerBinder(goodsItemBinder);

        // Grid of on-sale goods; its decoration matches the card one except for a -5 dp top
        // spacing instead of -10 dp.
        registerBinder(new GoodsOnSaleGridBinder(createCompactCardDecoration()) {
            @Override
            public ScopeContext getScopeContext() {
                return HomeFeedView.this.getScopeContext();
            }

            @Override
            public void onModelSelected(GoodsItemRvModel goodsItem) {
                getPresenter().onModelSelected(goodsItem);
            }

            @Override
            public void onTrack(TrackerBaseModel trackerEventModel) {
                getPresenter().onTrack(trackerEventModel);
            }
        });

        // Horizontal strip of on-sale goods spaced 5 dp apart; quantity and sold-info events are
        // forwarded the same way as for the goods card.
        registerBinder(new GoodsOnSaleBinder(createHorizontalDecoration()) {
            @Override
            public ScopeContext getScopeContext() {
                return HomeFeedView.this.getScopeContext();
            }

            @Override
            public void onModelSelected(GoodsItemRvModel goodsItem) {
                getPresenter().onModelSelected(goodsItem);
            }

            @Override
            public void onTrack(TrackerBaseModel trackerEventModel) {
                getPresenter().onTrack(trackerEventModel);
            }

            @Override
            public void onQuantityViewChanged(String businessId, View view, Bundle bundle) {
                getPresenter().onQuantityViewChanged(businessId, view, bundle);
            }

            @Override
            public void onQuantityChanged(String businessId, Bundle bundle) {
                getPresenter().onQuantityChanged(businessId, bundle);
            }

            @Override
            public void onSoldInfoClick(String businessId, GoodsItemSoldInfoEntity goodsItemSoldInfoEntity) {
                getPresenter().onSoldInfoClick(businessId, goodsItemSoldInfoEntity);
            }
        });

        // Horizontal goods row; when its child list has loaded, the business id and that list's
        // data manager are sent to the presenter.
        registerBinder(new HorizontalGoodsBinder() {
            @Override
            public void onDataLoaded(String businessId, ChildDataListManager childDataListManager) {
                getPresenter().onDataLoaded(businessId, childDataListManager);
            }

            @Override
            public void onSoldInfoClick(String businessId, GoodsItemSoldInfoEntity goodsItemSoldInfoEntity) {
                getPresenter().onSoldInfoClick(businessId, goodsItemSoldInfoEntity);
            }

            @Override
            public void onQuantityViewChanged(String businessId, View view, Bundle bundle) {
                getPresenter().onQuantityViewChanged(businessId, view, bundle);
            }

            @Override
            public void onQuantityChanged(String businessId, Bundle bundle) {
                getPresenter().onQuantityChanged(businessId, bundle);
            }

            @Override
            public void onTrack(TrackerBaseModel trackerEventModel) {
                getPresenter().onTrack(trackerEventModel);
            }

            @Override
            public void onModelSelected(GoodsItemRvModel model) {
                getPresenter().onModelSelected(model);
            }

            @Override
            public ScopeContext getScopeContext() {
                return HomeFeedView.this.getScopeContext();
            }
        });

        // Business grid using the card decoration; a tapped business is sent to the presenter's
        // onBusinessClick.
        registerBinder(new BusinessGridBinder(createCardDecoration()) {
            @Override
            public ScopeContext getScopeContext() {
                return HomeFeedView.this.getScopeContext();
            }

            @Override
            public void onTrack(TrackerBaseModel trackerEventModel) {
                getPresenter().onTrack(trackerEventModel);
            }

            @Override
            public void onBusinessClick(BusinessModel model) {
                getPresenter().onBusinessClick(model);
            }
        });

        // Show-more row: title and business selections are forwarded, and its business model is
        // the home binder model, not the BusinessModel imported above.
        registerBinder(new ShowMoreBinder() {
            @Override
            public void onTrack(TrackerBaseModel trackerEventModel) {
                getPresenter().onTrack(trackerEventModel);
            }

            @Override
            public void selectTitle(ShopTitleModel model) {
                getPresenter().selectTitle(model);
            }

            @Override
            public void selectBusiness(com.didi.soda.home.binder.model.BusinessModel businessModel) {
                getPresenter().selectBusiness(businessModel);
            }

            @Override
            public ScopeContext getScopeContext() {
                return HomeFeedView.this.getScopeContext();
            }
        });
        // Businesses of type 6 are bound by the plain binder below, all others by this divided one
        registerBinder(new BusinessInfoBinder(createDividerDecoration()) {
            // An extra filter on top of the binder's own type match. For example, a model with
            // type 3 passes here and is drawn with the divider decoration, while type 6 fails and
            // is taken by the plain binder below.
            @Override
            public boolean extraCanBindCondition(BusinessModel object) {
                return isNotTypeSix(object);
            }

            public boolean isNotTypeSix(BusinessModel businessModel) {
                // Reads the field directly, so a null model would throw NullPointerException here.
                return businessModel.type != 6;
            }

            @Override
            public ScopeContext getScopeContext() {
                return HomeFeedView.this.getScopeContext();
            }

            @Override
            public void onBusinessClick(BusinessModel model) {
                getPresenter().onBusinessClick(model);
            }

            @Override
            public void onTrack(TrackerBaseModel trackerEventModel) {
                getPresenter().onTrack(trackerEventModel);
            }
        });


        // Complement of the binder above: this one takes only type 6, so each BusinessModel
        // matches exactly one of the pair.
        registerBinder(new BusinessInfoBinder() {
            // Unlike the binder above, this one is built without a decoration argument.
            @Override
            public boolean extraCanBindCondition(BusinessModel object) {
                return isTypeSix(object);
            }

            public boolean isTypeSix(BusinessModel businessModel) {
                return businessModel.type == 6;
            }

            @Override
            public ScopeContext getScopeContext() {
                return HomeFeedView.this.getScopeContext();
            }

            @Override
            public void onBusinessClick(BusinessModel model) {
                getPresenter().onBusinessClick(model);
            }

            @Override
            public void onTrack(TrackerBaseModel trackerEventModel) {
                getPresenter().onTrack(trackerEventModel);
            }

        });

        // Keyword binder: a tapped keyword string is passed to the presenter.
        registerBinder(new SearchKeywordBinder() {
            @Override
            public ScopeContext getScopeContext() {
                return HomeFeedView.this.getScopeContext();
            }

            @Override
            public void onTrack(TrackerBaseModel trackerEventModel) {
                getPresenter().onTrack(trackerEventModel);
            }

            @Override
            public void onKeyword(String keyword) {
                getPresenter().onKeyword(keyword);
            }
        });
        // Goods binder with 10 dp left and 2.5 dp right spacing. Its sold-info callback passes
        // supportType in the first argument position, and onGoodsAction is left empty, so expand
        // or collapse actions reach nothing here.
        GoodsBinder goodsBinder = new GoodsBinder(createVerticalDecoration()) {
            @Override
            public void onSoldInfoClick(String supportType, GoodsItemSoldInfoEntity model) {
                getPresenter().onSoldInfoClick(supportType, model);
            }

            @Override
            public void onTrack(TrackerBaseModel trackerEventModel) {
                getPresenter().onTrack(trackerEventModel);
            }

            @Override
            public ScopeContext getScopeContext() {
                return HomeFeedView.this.getScopeContext();
            }

            @Override
            public void onModelSelected(GoodsItemRvModel model) {
                getPresenter().onModelSelected(model);
            }

            @Override
            public void onQuantityViewChanged(String businessId, View view, Bundle bundle) {
                getPresenter().onQuantityViewChanged(businessId, view, bundle);
            }

            @Override
            public void onQuantityChanged(String businessId, Bundle bundle) {
                getPresenter().onQuantityChanged(businessId, bundle);
            }

            @Override
            public void onGoodsAction(String key, Expandable expandable) {

            }
        };
        // Like goodsItemBinder it gets the list view directly, but through setRecyclerView rather
        // than setupRecyclerView.
        goodsBinder.setRecyclerView(mSodaRecyclerView);
        registerBinder(goodsBinder);
        // Order status cards: selecting or removing an order item is forwarded to the presenter.
        registerBinder(new OrderStatusBinder() {
            @Override
            public ScopeContext getScopeContext() {
                return HomeFeedView.this.getScopeContext();
            }

            @Override
            public void onOrderSelected(OrderListModel.OrderItem orderItem) {
                getPresenter().onOrderSelected(orderItem);
            }

            @Override
            public void onOrderRemoved(OrderListModel.OrderItem orderItem) {
                getPresenter().onOrderRemoved(orderItem);
            }
        });
        // Triple banner: the index and model of the banner now showing are forwarded on each
        // change.
        registerBinder(new TripleBannerBinder() {
            @Override
            public void onTrack(TrackerBaseModel trackerEventModel) {
                getPresenter().onTrack(trackerEventModel);
            }

            @Override
            public ScopeContext getScopeContext() {
                return HomeFeedView.this.getScopeContext();
            }

            @Override
            public void onBannerChanged(int index, LimitedBannerModel model) {
                getPresenter().onBannerChanged(index, model);
            }
        });
        // Binds abnormal-state items inside the list itself; it is given no callbacks.
        registerBinder(new AbnormalViewBinder());
    }

    @Override
    public SodaRecyclerView generateSodaRecyclerView() {
        // Looks the list up by the same id that ButterKnife binds to mSodaRecyclerView, so both
        // references point to one view.
        return (SodaRecyclerView) getView().findViewById(R.id.recyclerview);
    }

    @Override
    public FooterView.Type footerViewType() {
        return FooterView.Type.MULTI_COLOR;
    }

    @Override
    public HeaderView.Type headerViewType() {
        return HeaderView.Type.ENABLED;
    }

    @Override
    public boolean isFooterIdle() {
        // True only while the footer is in STATE_IDLE; every other footer state returns false.
        return getFooterView().getState() == FooterView.STATE_IDLE;
    }

    @Override
    public void showLoading() {
        // Unlike showContentOrError, the three full-screen state methods set the abnormal view's
        // content but not its visibility, and hide only the list.
        mSodaRecyclerView.setVisibility(View.GONE);
        mAbnormalView.setSpec(AbnormalSpecs.loading);
        homeViewType = HomeTypeContract.HomeViewType.LOADING;
    }

    @Override
    public void showError() {
        mSodaRecyclerView.setVisibility(View.GONE);
        // The network-error view's click listener calls the presenter's onRefreshClick, so tapping
        // it retries the load.
        mAbnormalView.setData(AbnormalSpecs.netError.create().setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getPresenter().onRefreshClick();
            }
        }).build());
        homeViewType = HomeTypeContract.HomeViewType.ERROR;
    }

    @Override
    public void showAreaNotAvailable() {
        mSodaRecyclerView.setVisibility(View.GONE);
        mAbnormalView.setSpec(AbnormalSpecs.areaUnavailable);
        homeViewType = HomeTypeContract.HomeViewType.AREA_NOT_AVAILABLE;
    }

    @Override
    public void showContentOrError(boolean show) {
        // The list and the abnormal view are shown one at a time: true shows the list and records
        // NORMAL; false shows the abnormal view with whatever content it already has and records
        // ERROR.
        mSodaRecyclerView.setVisibility(show ? View.VISIBLE : View.GONE);
        mAbnormalView.setVisibility(show ? View.GONE : View.VISIBLE);
        homeViewType = show ? HomeTypeContract.HomeViewType.NORMAL : HomeTypeContract.HomeViewType.ERROR;
    }

    @Override
    public boolean isLoading() {
        // Only the full-screen LOADING state counts. The LOADING_DIALOG path leaves homeViewType
        // unchanged, so this returns false while that dialog is up.
        return homeViewType == HomeTypeContract.HomeViewType.LOADING;
    }

    @Override
    public void showToast(int resId) {
        // Despite the name, this shows a loading dialog carrying the resource's text on this
        // scope's navigator; dismissDialog removes it.
        DialogManager.showLoading(getScopeContext().getNavigator(), getContext().getResources().getString(resId));
    }

    @Override
    public void dismissDialog() {
        DialogManager.dismissLoading();
    }

    @Override
    public void showLoadingType(HomeTypeContract.HomeLoadingType type) {
        // LOADING_VIEW replaces the list with the full-screen loading state, while LOADING_DIALOG
        // keeps the list and shows a dialog with loading_title. A type with no case does nothing,
        // and a null type throws NullPointerException in the switch.
        switch (type) {
            case LOADING_VIEW:
                showLoading();
                break;
            case LOADING_DIALOG:
                showToast(R.string.loading_title);
                break;
        }
    }

    @Override
    public int getItemCount() {
        return dataBinder.getCount();
    }

    @Override
    public void hideStickyHeader() {
        // Does nothing if the manager has not been created or has no container; showStickyHeader
        // below uses the same guard.
        if (stickyHeaderHelper != null && stickyHeaderHelper.stickyContainer != null) {
            stickyHeaderHelper.stickyContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void showStickyHeader() {
        if (stickyHeaderHelper != null && stickyHeaderHelper.stickyContainer != null) {
            stickyHeaderHelper.stickyContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Height left for content under the sort row. Example: view height 2000 px, placeholder bottom
     * 400 px, and 54 dp at density 3 = 162 px give 2000 - 400 - 162 = 1438 px, minus the value of
     * AppContextHolder.getDefaultFlag(). With no placeholder, nothing is subtracted for it.
     */
    @Override
    public int getContentHeight() {
        int belowViewHeight = 0;
        if (stickyHeaderHelper != null && stickyHeaderHelper.sortPlaceholder != null) {
            belowViewHeight = stickyHeaderHelper.sortPlaceholder.getBottom();
        }
        int topBarHeight = getView().getHeight();

        // Both inputs are logged at error level on every call.
        Log.e("totalHeight", topBarHeight + "");
        Log.e("belowBottom", belowViewHeight + "");

        return topBarHeight - belowViewHeight - DisplayUtils.dip2px(getContext(), BOTTOM_OFFSET_DP) - AppContextHolder.getDefaultFlag();
    }

    /**
     * Used by the goods binder: 10 dp on the left and 2.5 dp on the right, each converted to
     * pixels for the current context.
     */
    private HorizontalSpacingDecoration createVerticalDecoration() {
        HorizontalSpacingDecoration horizontalSpacingDecoration = new HorizontalSpacingDecoration();
        horizontalSpacingDecoration.setLeftSpacing(UiUtils.dip2px(getContext(), 10f));
        horizontalSpacingDecoration.setRightSpacing(UiUtils.dip2px(getContext(), 2.5f));

        return horizontalSpacingDecoration;
    }

    private SpacingDecoration createHorizontalDecoration() {
        // Used by the horizontal on-sale strip: 5 dp for the first argument and 0 for the second.
        return new SpacingDecoration(UiUtils.dip2px(getContext(), 5f), 0);
    }

    /**
     * Each call returns a new instance, so the goods card and business grid binders do not share
     * one; it is configured with 10 dp and 3 and given a -10 dp top spacing.
     */
    private GridSpacingDecoration createCardDecoration() {
        GridSpacingDecoration gridSpacingDecoration = new GridSpacingDecoration();
        gridSpacingDecoration.configure(UiUtils.dip2px(getContext(), 10f), 3);
        gridSpacingDecoration.setTopSpacing(UiUtils.dip2px(getContext(), -10f));
        return gridSpacingDecoration;
    }

    /**
     * Same as createCardDecoration except for a -5 dp top spacing; used only by the on-sale grid
     * binder.
     */
    private GridSpacingDecoration createCompactCardDecoration() {
        GridSpacingDecoration gridSpacingDecoration = new GridSpacingDecoration();
        gridSpacingDecoration.configure(UiUtils.dip2px(getContext(), 10f), 3);
        gridSpacingDecoration.setTopSpacing(UiUtils.dip2px(getContext(), -5f));
        return gridSpacingDecoration;
    }

    /**
     * Divider for the business binder that takes every type except 6: a color resource and the
     * value 1, padding arguments of 10 dp and 0, and a -15 dp leading indent.
     */
    private DividerDecoration createDividerDecoration() {
        DividerDecoration dividerDecoration = new DividerDecoration(getColor(R.color.customer_color_F1F1F1), 1);
        dividerDecoration.setPadding(UiUtils.dip2px(getContext(), 10f), 0);
        dividerDecoration.setLeadingIndent(UiUtils.dip2px(getContext(), -15f));
        return dividerDecoration;
    }

    /**
     * Same value as getItemCount, the data binder's count.
     */
    @Override
    public int getFeedSize() {
        return getItemCount();
    }

    @Override
    public int getPageIndex() {
        // This and the other homeInfo-based methods read or write the presenter's HomeFeedInfo, so
        // a value set here is the one the presenter sees.
        return homeInfo().getPageIndex();
    }

    @Override
    public boolean hasNearByShops() {
        // -1 marks that no nearby-shop index is set; every other value, including 0, counts as
        // having nearby shops.
        return homeInfo().getNearByShopIndex() != -1;
    }

    @Override
    public boolean isHasMore() {
        return homeInfo().isHasMore();
    }

    @Override
    public void loadMore() {
        // Paging is driven by the presenter; this only passes the request on.
        getPresenter().onLoadMore();
    }

    @Override
    public void onSortChanged() {
        // Any sort change sends the list back to its first item.
        scrollToTop();
    }

    @Override
    public void refreshFeed() {
        // A feed refresh is handled by the presenter's pull-to-refresh path.
        getPresenter().onPullToRefresh();
    }

    @Override
    public void scrollToTop() {
        // scrollToPosition jumps straight to position 0 without a smooth-scroll animation.
        mSodaRecyclerView.scrollToPosition(0);
    }

    @Override
    public void setHasMore(boolean hasMore) {
        homeInfo().setHasMore(hasMore);
    }

    @Override
    public void setNearByShopIndex(int index) {
        homeInfo().setNearByShopIndex(index);
    }

    @Override
    public void showLoading(HomeTypeContract.HomeLoadingType type) {
        showLoadingType(type);
    }

    /**
     * Asks the presenter to rebuild the search entrance; the cast throws ClassCastException unless
     * the presenter is a HomeFeedPresenter.
     */
    @Override
    public void updateSearchEntrance() {
        ((HomeFeedPresenter) getPresenter()).createSearchEntrance();
    }

    /**
     * Has the presenter clear its modules; the same cast rule as updateSearchEntrance applies.
     */
    @Override
    public void clearFeed() {
        ((HomeFeedPresenter) getPresenter()).clearModules();
    }

    /**
     * Paging and sort state is kept by the presenter.
     */
    private HomeFeedInfo homeInfo() {
        // Fetched from the presenter on every call rather than cached, so if the presenter's
        // homeInfo field is replaced, the new object is used.
        return ((HomeFeedPresenter) getPresenter()).homeInfo;
    }

    @Override
    public String footerViewLoadMoreTxt() {
        // Logged-out users get the customer_footer_load_to_login text in the footer; logged-in
        // users get the base class's load-more text.
        return OneSdkUtil.isLoggedIn() ? super.footerViewLoadMoreTxt() : ResourceUtil.getString(R.string.customer_footer_load_to_login);
    }
}
