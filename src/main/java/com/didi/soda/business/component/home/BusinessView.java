/*
 * Renders a store page as a RecyclerView holding a header card, category dividers and goods, plus
 * a category tab strip that starts inside the header and moves into a floating container once the
 * header scrolls under the title bar. A tab tap starts a short fixed-distance smooth scroll; a
 * delayed SmoothScrollTask then stops it, selects the tab and jumps to the category's adapter
 * position, and a one-shot global-layout listener refreshes the floating strip afterwards. Manual
 * scrolling goes through ScrollListener, which sizes the footer, toggles the floating strip, fades
 * the title bar and header, and picks the tab for the top item. The flags pendingScroll and
 * smoothScrolling keep the two paths apart, suppressing scroll-driven tab changes while a
 * programmatic scroll runs. Tab taps only move the list after scrollToPosition(int, int) has
 * filled categoryOffsets from the presenter's header model, because scrollToCategory rejects any
 * index at or past the map's size.
 */
package com.didi.soda.business.component.home;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.didi.app.nova.skeleton.ScopeContext;
import com.didi.app.nova.support.view.recyclerview.view.SodaRecyclerView;
import com.didi.app.nova.support.view.recyclerview.view.layoutmanager.ISodaLayoutManager;
import com.didi.app.nova.support.view.recyclerview.view.layoutmanager.SodaGridLayoutManager;
import com.didi.soda.business.holder.BusinessHeaderBinder;
import com.didi.soda.business.holder.CateHeaderBinder;
import com.didi.soda.business.holder.ExceptionBinder;
import com.didi.soda.business.viewmodel.BusinessHeaderModel;
import com.didi.soda.business.viewmodel.ErrorMessage;
import com.didi.soda.customer.R;
import com.didi.soda.customer.component.feed.binder.GoodsBinder;
import com.didi.soda.customer.component.feed.decoration.HorizontalSpacingDecoration;
import com.didi.soda.customer.component.feed.model.GoodsItemRvModel;
import com.didi.soda.customer.provider.log.Logger2;
import com.didi.soda.customer.rpc.entity.AlertStructEntity;
import com.didi.soda.customer.rpc.entity.GoodsItemSoldInfoEntity;
import com.didi.soda.customer.tracker.model.TrackerBaseModel;
import com.didi.soda.customer.util.CollectionUtil2;
import com.didi.soda.customer.util.CustomerSystemUtil;
import com.didi.soda.customer.widget.StatusBarView;
import com.didi.soda.customer.widget.footerview.FooterView;
import com.didi.soda.customer.widget.goodsbar.Expandable;
import com.didi.soda.onesdk.layer.ServiceLayer;
import com.didi.soda.onesdk.layer.serviceinterface.AddressLayer;
import com.didi.sofa.utils.UiUtils;
import com.didi.sofa.utils.UiUtils;

import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.Set;

public class BusinessView extends BusinessContract.View2 {
    private static final String TAG = "BusinessView";

    /**
     * Pixels of the initial smooth scroll toward the tapped category; also the distance fed to
     * computeScrollDuration to time the jump.
     */
    private static final int SCROLL_DISTANCE = 600;
    /**
     * Upper bound in milliseconds on any duration from computeScrollDuration.
     */
    private static final int MAX_SCROLL_DURATION = 2000;

    @BindView(R.id.scv_business)
    SodaRecyclerView mRecyclerView;

    @BindView(R.id.iv_business_back)
    ImageView mBusinessBack;

    @BindView(R.id.fl_title_contain)
    RelativeLayout mBusinessTitleBar;

    @BindView(R.id.layout_floating_cate)
    LinearLayout mCateFloating;

    @BindView(R.id.tv_business_title_name)
    TextView mBusinessTitleName;

    @BindView(R.id.fl_business_tip)
    BusinessTipFrameLayout mBusinessTip;

    @BindView(R.id.status_bar)
    StatusBarView mStatusBar;

    private TabLayout tabLayout;
    private View headerView;

    private ImageView headerImage;
    private TextView headerText;
    private ConstraintLayout headerLayout;
    private LinearLayout tabContainer;

    /**
     * Together with maxOffset this gives 105.5 dp, converted to pixels in getStatusBarHeight.
     */
    private final float baseOffset = 48.5f;
    private final float maxOffset = 57f;
    /**
     * Milliseconds per unit in the velocity-less duration formula, (distance / container size + 1)
     * * 300.
     */
    private final int BASE_DURATION = 300;

    /**
     * Measured once in updateFooterHeight; once positive it is never measured again and
     * getTitleBarHeight returns it.
     */
    private float headerHeight = 0;
    /**
     * The category strip view that updateFloatingCategory moves between tabContainer and
     * mCateFloating.
     */
    private View tabView;
    /**
     * Memo for getStatusBarHeight; 0 means not yet computed.
     */
    private float cachedOffset = 0;
    private ScrollListener scrollListener = null;
    /**
     * Same instance is handed to the SodaRecyclerView through generateSodaLayoutManager and
     * queried for visible positions.
     */
    private SodaGridLayoutManager layoutManager = new SodaGridLayoutManager(getContext());
    /**
     * 标志是否在滚动过程中, 是否通过scroll融滚动结束的
     */
    private boolean smoothScrolling = false;
    /**
     * 是否已经展示过弹窗
     */
    private boolean alertShown = false;
    /**
     * 品类是否悬浮
     */
    private boolean tabFloating = false;
    /**
     * 分类在RecyclerView中的位置
     */
    private Set<Integer> categoryPositions = new HashSet<>();

    /**
     * Runs the delayed SmoothScrollTask; onDestroy clears every pending callback on it.
     */
    private Handler handler = new Handler();

    /**
     * 通过发射调用TabLayout内部动画方法
     */
    private Method animateToTabMethod = null;

    /**
     * Maps a tab index to its category's adapter position (the entry's icon value), filled by
     * updateCategoryOffsets.
     */
    private SparseIntArray categoryOffsets = new SparseIntArray();
    /**
     * 在自动滚动过程中, 不相应手动滚动
     */
    private boolean pendingScroll = false;
    /**
     * 正在显示的category下标index
     */
    private int currentTab = 0;

    /**
     * 滚动时期的目标RV中的item position
     */
    private int targetPosition = 0;
    /**
     * Created lazily and kept so the same instance can be removed after its one run and in
     * onDestroy.
     */
    private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener;

    BusinessView() {
    }

    @OnClick(R.id.iv_business_back)
    public void onClicked() {
        getPresenter().goBack();
    }

    @OnClick(R.id.fl_title_contain)
    public void onTitleClicked() {
    }

    @NonNull
    @Override
    protected View inflateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        // With attachToRoot true, inflate returns the container rather than the layout's own root.
        return LayoutInflater.from(container.getContext()).inflate(R.layout.component_business, container, true);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Registers the one ScrollListener instance that onDestroy later removes.
        initScrollListener();
    }

    @Override
    protected SodaRecyclerView generateSodaRecyclerView() {
        return mRecyclerView;
    }

    @Override
    public ISodaLayoutManager generateSodaLayoutManager() {
        return getLayoutManager();
    }

    public SodaGridLayoutManager getLayoutManager() {
        return layoutManager;
    }

    @Override
    public void setupSodaRecyclerView(SodaRecyclerView sodaRecyclerView) {
        super.setupSodaRecyclerView(sodaRecyclerView);
        sodaRecyclerView.setItemDecorationEnable(true);
    }

    @Override
    public FooterView.Type footerViewType() {
        return FooterView.Type.SIMPLE;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passing null drops every pending SmoothScrollTask, so none runs against the view after
        // destruction.
        handler.removeCallbacksAndMessages(null);

        mRecyclerView.removeOnScrollListener(scrollListener);

        ViewTreeObserver vto = mRecyclerView.getViewTreeObserver();
        // Calling methods on a ViewTreeObserver that is no longer alive throws
        // IllegalStateException, hence the check.
        if (vto.isAlive()) {
            vto.removeGlobalOnLayoutListener(globalLayoutListener);
        }
    }

    @Override
    protected void initItemBinders() {
        //RecyclerView分类head,刷新事件绑定
        registerBinder(new BusinessHeaderBinder() {
            @Override
            public ScopeContext getScopeContext() {
                return BusinessView.this.getScopeContext();
            }

            @Override
            public void onCancel() {
                getPresenter().goBusinessDetail();
            }

            @Override
            public void bindHeader(BusinessHeaderHolder modelHolder) {
                // Caches the header's child views; updateFloatingCategory, updateTitleBar and
                // updateHeaderAlpha read them, and headerView stays null until this runs.
                headerView = modelHolder.itemView;
                headerImage = modelHolder.getLogoView();
                headerText = modelHolder.getAnnounceView();
                headerLayout = modelHolder.getCardLayout();
                tabContainer = modelHolder.getCateContainer();
                tabView = modelHolder.getCateLayout();
                tabLayout = modelHolder.getCateTabLayout();
                setupTabListener(tabLayout);
            }

            @Override
            public void bindContent(BusinessHeaderHolder modelHolder, BusinessHeaderModel headerModel) {
                // Without entries there are no badges to update, so showHeader is skipped.
                if (headerModel.errorMessages == null || headerModel.errorMessages.size() <= 0) {
                    return;
                }
                showHeader(headerModel);
            }

        });
        //品类的分割
        registerBinder(new CateHeaderBinder());
        //RecyclerView item事件绑定
        GoodsBinder goodsBinder = new GoodsBinder(createFeedBinderConfig()) {
            @Override
            public ScopeContext getScopeContext() {
                return BusinessView.this.getScopeContext();
            }

            @Override
            public void onModelSelected(GoodsItemRvModel model) {
                getPresenter().onModelSelected(model);
            }

            @Override
            public void onGoodsAction(String action, Expandable extra) {
                getPresenter().highlightGoods(action, extra);
            }

            @Override
            public void onQuantityViewChanged(String action, View view, Bundle extra) {
                getPresenter().onQuantityViewChanged(action, view, extra);
            }

            @Override
            public void onQuantityChanged(String action, Bundle extra) {
                getPresenter().onQuantityChanged(action, extra);
            }

            @Override
            public void onTrack(TrackerBaseModel model) {

            }

            @Override
            public void onSoldInfoClick(String goodsId, GoodsItemSoldInfoEntity entity) {
                getPresenter().onSoldInfoClick(goodsId, entity);
            }
        };

        goodsBinder.setRecyclerView(mRecyclerView);
        registerBinder(goodsBinder);


        // Retry on the error item triggers a presenter refresh.
        registerBinder(new ExceptionBinder() {
            @Override
            public void onAction() {
                getPresenter().onRefresh();
            }
        });
    }

    private void initScrollListener() {
        scrollListener = new ScrollListener();
        mRecyclerView.addOnScrollListener(scrollListener);
    }

    private void setupTabListener(TabLayout tabLayout) {
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // currentTab is updated only after scrollToCategory, because startSmoothScroll
                // compares the new index with the previous tab to pick the scroll direction.
                int position = tab.getPosition();
                // 选中当前分类
                getPresenter().onTabChanged(position);
                tab.getCustomView().setSelected(true);

                scrollToCategory(position, 0);

                currentTab = position;
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                tab.getCustomView().setSelected(false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Target is the category's adapter position plus an item offset, e.g. category at 14 with
     * offset 3 gives 17. With a 1800 px tall list and no velocity, computeScrollDuration gives
     * (600/1800 + 1) * 300 = 400 ms, so the jump task fires after 300 ms, before the smooth scroll
     * would end on its own.
     */
    private void scrollToCategory(int categoryIndex, int scrollOffset) {
        // 分类滚动到指定位置
        if (categoryIndex < 0 || categoryIndex >= categoryOffsets.size()) {
            return;
        }

        // 计算目标位置
        targetPosition = categoryOffsets.get(categoryIndex) + scrollOffset;

        startSmoothScroll(categoryIndex);

        //todo 这里的预估consumed的动画时间必须少于smoothScrol
        long consumedTime = (long) (computeScrollDuration(0, SCROLL_DISTANCE, 0, 0) * 0.75);

        Logger2.debug(TAG, "target pos: " + targetPosition + " time: " + consumedTime);

        SmoothScrollTask smoothScrollTask = new SmoothScrollTask(categoryIndex, targetPosition);
        handler.postDelayed(smoothScrollTask, consumedTime);
    }

    private void startSmoothScroll(int categoryIndex) {
        // Both flags stop updateTabOnScroll from fighting the programmatic scroll; smoothScrolling
        // clears when the list goes idle, pendingScroll when the post-jump layout listener runs.
        pendingScroll = true;
        smoothScrolling = true;

        // Tapping the current tab or one before it scrolls up; only a later tab scrolls down.
        if (categoryIndex > currentTab) {
            // 下滑
            mRecyclerView.smoothScrollBy(0, SCROLL_DISTANCE, new AccelerateInterpolator());
        } else {
            // 上滑
            mRecyclerView.smoothScrollBy(0, -SCROLL_DISTANCE, new AccelerateInterpolator());
        }
    }

    private void scrollToPosition(int position) {
        // Positions 0 and 1 go to the very top so the whole header shows; others are placed just
        // below the title bar and floating strip height from getStatusBarHeight.
        if (position <= 1) {
            // 滚动到顶部
            layoutManager.scrollToPositionWithOffset(0, 0);
        } else {
            layoutManager.scrollToPositionWithOffset(getDataPosition(position), (int) getStatusBarHeight());
        }
    }

    @SuppressLint("RestrictedApi")
    private int getDataPosition(int position) {
        // Converts a data index into an adapter position by adding the wrapper adapter's data
        // start position.
        return mRecyclerView.getWrapperAdapter().getDataStartPosition() + position;
    }


    private ViewTreeObserver.OnGlobalLayoutListener getGlobalLayoutListener() {
        if (globalLayoutListener == null) {
            globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Acts only for a pending jump and a live scope; clearing pendingScroll
                    // re-enables scroll-driven tab updates, and the listener removes itself so it
                    // runs once per jump.
                    if (pendingScroll && !getScopeContext().getLiveHandler().isDestroyed()) {
                        pendingScroll = false;

                        updateFloatingCategory();

                        mRecyclerView.getViewTreeObserver().removeGlobalOnLayoutListener(globalLayoutListener);
                    }
                }
            };
        }
        return globalLayoutListener;
    }


    // 估算平滑滚动所需时长(ms)
    private int computeScrollDuration(int dx, int dy, int vx, int vy) {
        final int absDx = Math.abs(dx);
        final int absDy = Math.abs(dy);
        final boolean horizontal = absDx > absDy;
        final int velocity = (int) Math.sqrt(vx * vx + vy * vy);
        final int delta = (int) Math.sqrt(dx * dx + dy * dy);

        final int containerSize = horizontal ? mRecyclerView.getWidth() : mRecyclerView.getHeight();
        final int halfContainerSize = containerSize / 2;
        // The ratio is capped at 1, so scrolls longer than the list's own size are treated as one
        // full size.
        final float distanceRatio = Math.min(1f, 1.0f * delta / containerSize);
        final float distanceInfluenceForSnapDuration = distanceInfluenceForSnapDuration(distanceRatio);
        // Eased distance ranges around half the container, shifted by the influence factor.
        final float distance = halfContainerSize + halfContainerSize
                * distanceInfluenceForSnapDuration;

        final int duration;
        if (velocity > 0) {
            duration = 4 * Math.round(1000 * Math.abs(distance / velocity));
        } else {
            float absDelta = horizontal ? absDx : absDy;
            duration = (int) (((absDelta / containerSize) + 1) * BASE_DURATION);
        }
        return Math.min(duration, MAX_SCROLL_DURATION);
    }

    /**
     * 将距离比例映射为对滚动时长的影响系数
     */
    private float distanceInfluenceForSnapDuration(float distanceRatio) {
        // Returns sin((ratio - 0.5) * 0.15 * pi); ratio 1 gives sin(0.2356), about 0.233, and
        // ratio 0.5 gives 0.
        distanceRatio -= 0.5f; // center the values about 0.
        // 将[0,1)输入映射到[-0.5, 0.5)输出
        distanceRatio *= 0.3f * Math.PI / 2.0f;
        return (float) Math.sin(distanceRatio);
    }


    @Override
    public void showAlertTips(@Nullable AlertStructEntity entity) {
        // Shows the tip at most once per view; a null entity or empty title is ignored without
        // setting the flag, so a later valid entity can still show.
        if (alertShown || entity == null || TextUtils.isEmpty(entity.title)) {
            return;
        }

        mBusinessTip.setModel(entity);
        mBusinessTip.show();

        alertShown = true;
    }

    @Override
    public void showHeader(BusinessHeaderModel headerModel) {
        // Badges need the tab strip, which exists only after the header binder has bound.
        if (tabLayout == null) {
            return;
        }

        // Each entry's iconSize picks the tab and its status is the badge count: above 0 it is
        // shown with min width 10 dp for one digit and 15 dp otherwise, else hidden and cleared.
        // Processing stops at the first entry whose tab or custom view is missing, so later
        // entries get no badge and their icon isn't recorded in categoryPositions.
        for (ErrorMessage errorMessage : headerModel.errorMessages) {
            TabLayout.Tab tab = tabLayout.getTabAt(errorMessage.iconSize);
            if (tab == null || tab.getCustomView() == null) {
                return;
            }
            TextView textView = (TextView) tab.getCustomView().findViewById(R.id.tv_menu_amount);
            if (errorMessage.status > 0) {
                textView.setVisibility(View.VISIBLE);
                textView.setText(String.valueOf(errorMessage.status));
                if (errorMessage.status < 10) {
                    textView.setMinWidth(UiUtils.dip2px(getContext(), 10));
                } else {
                    textView.setMinWidth(UiUtils.dip2px(getContext(), 15));
                }
            } else {
                textView.setVisibility(View.INVISIBLE);
                textView.setText("");
            }
            categoryPositions.add(errorMessage.icon);
        }
    }

    @Override
    public float getTitleBarHeight() {
        // Returns 0 until updateFooterHeight has measured a category header.
        return headerHeight;
    }

    @Override
    public float getStatusBarHeight() {
        if (cachedOffset > 0) {
            return cachedOffset;
        }

        //小于0,代表没有拿到
        float height = UiUtils.dip2px(getContext(), baseOffset + maxOffset);
        int statusBarHeight = ServiceLayer.getService(AddressLayer.class).getColor(getContext());
        cachedOffset = height + statusBarHeight;

        return cachedOffset;
    }

    @Override
    public void showLoading(int height) {
        // Resizes the footer; 0 when there are no menu categories, otherwise the height from
        // calculateFooterHeight.
        View footerView = getFooterView();
        ViewGroup.LayoutParams lp = footerView.getLayoutParams();
        lp.height = height;
        footerView.setLayoutParams(lp);
    }

    @Override
    public void scrollToPosition(int categoryIndex, int itemIndex) {
        // Offsets are refreshed before the early return, so later tab taps can scroll even when
        // this call itself does not.
        updateCategoryOffsets();

        if (categoryIndex <= 0 && itemIndex <= 0) {
            return;
        }
        scrollToCategory(categoryIndex, itemIndex);
    }

    class ScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);

            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                // Idle clears smoothScrolling, which re-enables updateTabOnScroll; pendingScroll
                // stays set until the post-jump layout listener clears it.
                smoothScrolling = false;
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            // Footer sizing and strip floating run on every scroll, while tab tracking is skipped
            // during a tab-driven jump.
            updateFooterHeight();
            updateFloatingCategory();

            // 当前处于程序主动滚动的过程中, 说明目前处于tab click滚动中; 否则需要更新tab
            if (!pendingScroll) {
                updateTabOnScroll();
            }

        }
    }


    private void updateCategoryOffsets() {
        // 为了快速定位到category和item
        BusinessHeaderModel headerModel = getPresenter().getHeaderItem();
        if (headerModel == null || CollectionUtil2.isEmpty(headerModel.errorMessages)) {
            return;
        }

        for (int i = 0; i < headerModel.errorMessages.size(); i++) {
            categoryOffsets.put(i, headerModel.errorMessages.get(i).icon);

            Logger2.debug(TAG, "cate pos in RV: " + headerModel.errorMessages.get(i).icon);
        }
    }


    /**
     * When the first completely visible item's top on screen is at or above the getStatusBarHeight
     * line, it is hidden behind the bars, so the position before it, floored at 0, is used;
     * otherwise the first visible data item is kept.
     */
    private int findPositionForTab(int firstDataItemPosition, int firstVisibleItemPosition) {
        // 通过判断第一个完全显示的是否为category的第一个item来准确的选中正确的分类
        View fullVisibleView = layoutManager.findViewByPosition(firstVisibleItemPosition);
        if (fullVisibleView != null) {
            int[] fullLoc = new int[2];
            fullVisibleView.getLocationOnScreen(fullLoc);
            boolean topHeightVisible = fullLoc[1] > getStatusBarHeight();
            // 完全显示的view被顶部栏遮住时, 取它的前一个位置
            if (!topHeightVisible) {
                firstDataItemPosition = firstVisibleItemPosition - 1 <= 0 ? 0 : firstVisibleItemPosition - 1;
            }
        }
        return firstDataItemPosition;
    }

    private void updateTabOnScroll() {
        int position = findPositionForTab(layoutManager.findFirstVisibleDataItemPosition(), layoutManager.findFirstCompletelyVisibleItemPosition());
        int currentTabIndex = getTabForCategory(position);
        // A change is applied only when the tab differs and no smooth scroll is running.
        if (currentTab != currentTabIndex && !smoothScrolling) {
            selectTab(currentTabIndex);
            currentTab = currentTabIndex;
        }
    }

    private void updateFooterHeight() {
        // Without menu categories the footer collapses to 0 and no header is measured.
        if (!getPresenter().hasMenuCategory()) {
            showLoading(0);
            return;
        }

        if (headerHeight > 0) {
            return;
        }

        // 找到第一个可见元素
        int firstDataItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
        int lastDataItemPosition = layoutManager.findLastVisibleDataItemPosition();

        // Walks from the first completely visible position up to the last visible data item,
        // stopping at position 0 or any recorded category position, and measures the view one past
        // the current position until a positive height is found.
        while (firstDataItemPosition != 0 && !categoryPositions.contains(firstDataItemPosition)
                && firstDataItemPosition <= lastDataItemPosition) {
            View headerView = layoutManager.findViewByPosition(firstDataItemPosition + 1);
            if (headerView != null) {
                headerHeight = headerView.getMeasuredHeight();
            }

            if (headerHeight > 0) {
                break;
            }
            firstDataItemPosition++;
        }

        // -1 means no data item is visible, so the footer is left as is.
        if (lastDataItemPosition != -1) {
            calculateFooterHeight();
        }
    }

    private void calculateFooterHeight() {
        // Footer fills the screen minus the system status bar, the bar offset and the measured
        // header, e.g. 2340 - 80 - 400 - 120 = 1740 px.
        int footHeight = CustomerSystemUtil.getScreenHeight(getContext()) - CustomerSystemUtil.getStatusBarHeight(getContext())
                - (int) getStatusBarHeight() - (int) getTitleBarHeight();
        showLoading(footHeight);
    }

    //悬浮及隐藏
    private void updateFloatingCategory() {
        // Nothing to float or fade before the header binder has supplied the views.
        if (headerView == null) {
            return;
        }
        //headerView总高度
        int headerBottomHeight = headerView.getHeight();
        //当前headrView所在父布局bottom高度
        int leftBottomHeight = headerView.getBottom();
        //消除headrView下滑幅度是越界的
        ViewParent parent = headerView.getParent();
        // A detached header counts as scrolled fully away, with a bottom of 0.
        if (parent == null) {
            leftBottomHeight = 0;
        }
        //到达临界值,悬浮动作,标志位
        if (leftBottomHeight <= getStatusBarHeight() && !tabFloating) {
            //停靠在customActionBar的下面内容逻辑
            tabContainer.removeView(tabView);
            mCateFloating.setVisibility(View.VISIBLE);
            mCateFloating.addView(tabView);
            tabFloating = true;
        } else if (leftBottomHeight > getStatusBarHeight() && tabFloating && parent != null) {
            //处理onScrolled 的越界高度情况,到达正常值取消"吸附"到顶部, 并加上标记
            mCateFloating.removeView(tabView);
            mCateFloating.setVisibility(View.GONE);
            tabContainer.addView(tabView);
            //还原标志位
            tabFloating = false;
        }

        // Share of the header still below its parent's top, e.g. height 600 and bottom 300 give
        // 0.5; title bar and header fades both key off it.
        float fraction = 1.0f * leftBottomHeight / headerBottomHeight;
        //处理titleBar内容
        updateTitleBar(fraction);
        //处理header alpha处理
        updateHeaderAlpha(fraction);

    }

    /**
     * At or below 0.6 the bars are opaque; from 0.6 to 1 they fade linearly, e.g. 0.8 gives alpha
     * 0.5; above 1 their state is left unchanged.
     */
    private void updateTitleBar(float fraction) {
        mStatusBar.setBackgroundColor(getResources().getColor(R.color.white));

        // 悬浮
        if (fraction <= 0.6f) {
            mBusinessTitleBar.setVisibility(View.VISIBLE);
            mBusinessTitleBar.setAlpha(1);
            mStatusBar.setVisibility(View.VISIBLE);
            mStatusBar.setAlpha(1);
            mBusinessBack.setImageDrawable(getContext().getResources().getDrawable(R.drawable.selector_order_back));
        } else if (fraction <= 1.0f) {
            mBusinessTitleBar.setVisibility(View.VISIBLE);
            mBusinessTitleBar.setAlpha(1 - (fraction - 0.6f) / 0.4f);
            mStatusBar.setVisibility(View.VISIBLE);
            mStatusBar.setAlpha(1 - (fraction - 0.6f) / 0.4f);
            mBusinessBack.setImageDrawable(getContext().getResources().getDrawable(R.drawable.selector_order_back));
        }

        // title僵硬写法
        if (fraction < 0.6f) {
            mBusinessTitleName.setAlpha(1);
            mBusinessTitleName.setScaleX(1);
            mBusinessTitleName.setScaleY(1);
            mBusinessTitleName.setText(getPresenter().getShopName());
        } else if (fraction < 0.7f) {
            float fractionInside = 1 - (fraction - 0.6f) / 0.1f;
            mBusinessTitleName.setAlpha(fractionInside > 1 ? 1 : fractionInside);
            fractionInside = 1 - (fraction - 0.6f) / 0.1f * 0.3f;
            mBusinessTitleName.setScaleX(fractionInside);
            mBusinessTitleName.setScaleY(fractionInside);
            mBusinessTitleName.setText(getPresenter().getShopName());
        } else {
            mBusinessTitleName.setText("");
        }
    }

    private void updateHeaderAlpha(float alpha) {
        // 顶部卡片显示
        if (alpha < 0.35) {
            headerLayout.setAlpha(0);
        } else if (alpha <= 0.55f) {
            headerLayout.setAlpha((alpha - 0.3f) / 0.2f);
        } else if (alpha <= 1.0f) {
            headerLayout.setAlpha(1);
        }

        // 餐馆声明显示
        if (alpha < 0.5) {
            headerText.setAlpha(0);
        } else if (alpha <= 0.6f) {
            headerText.setAlpha((alpha - 0.5f) / 0.1f);
        } else if (alpha <= 1.0f) {
            headerText.setAlpha(1);
        }

        // 头像显示
        if (alpha < 0.5) {
            headerImage.setAlpha(0f);
        } else if (alpha <= 1.0f) {
            headerImage.setAlpha((alpha - 0.5f) / 0.5f);
            headerImage.setScaleX((alpha - 0.5f) / 0.5f);
            headerImage.setScaleY((alpha - 0.5f) / 0.5f);
        } else {
            headerImage.setAlpha(1f);
        }
    }

    /**
     * Expects entries in ascending icon order: an exact match returns its tab, the first larger
     * icon returns the tab before it (floored at 0), and past the end the last tab seen is kept.
     * With icons 1, 8, 15 on tabs 0, 1, 2, position 10 gives 1 and position 20 gives 2.
     */
    private int getTabForCategory(int category) {
        if (getPresenter().getHeaderItem() == null || getPresenter().getHeaderItem().errorMessages == null) {
            return 0;
        }

        int latestTabPosition = 0;
        for (ErrorMessage errorMessage : getPresenter().getHeaderItem().errorMessages) {
            if (errorMessage.icon == category) {
                return errorMessage.iconSize;
            } else if (errorMessage.icon > category) {
                //本身处于0位置,就不继续-1
                latestTabPosition = errorMessage.iconSize > 0 ? errorMessage.iconSize - 1 : errorMessage.iconSize;
                return latestTabPosition;
            } else {
                // 上一款赋值
                latestTabPosition = errorMessage.iconSize;
            }
        }

        return latestTabPosition;
    }

    /**
     * Moves the strip via the private animateToTab instead of Tab.select, so the listener from
     * setupTabListener, which would start another scroll, is not driven from here; the old tab
     * comes from the field and the new from the parameter, and callers update the field
     * afterwards.
     */
    private void selectTab(int currentTab) {
        if (tabLayout == null) {
            return;
        }
        if (currentTab < 0 || currentTab > tabLayout.getTabCount()) {
            return;
        }

        //使用发射进行tablayout 保护
        try {
            //移动到当前选中position
            getAnimateToTabMethod().invoke(tabLayout, currentTab);

            // 取消之前tab的选中, 选中当前tab
            TabLayout.Tab oldTab = tabLayout.getTabAt(this.currentTab);
            if (oldTab != null && oldTab.getCustomView() != null) {
                oldTab.getCustomView().findViewById(R.id.tv_business_menu_name).setSelected(false);
            }

            TabLayout.Tab newTab = tabLayout.getTabAt(currentTab);
            if (newTab != null && newTab.getCustomView() != null) {
                newTab.getCustomView().findViewById(R.id.tv_business_menu_name).setSelected(true);
            }

        } catch (NullPointerException e) {
            Logger2.warn(TAG, "NPE in invoke animate method");
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            Logger2.warn(TAG, "NoSuchMethodException in get animate method");
            e.printStackTrace();
        } catch (Exception e) {
            Logger2.warn(TAG, "Exception in get animate method");
            e.printStackTrace();
        }

    }

    /**
     * Goods get 10 dp on the left and 2.5 dp on the right.
     */
    private HorizontalSpacingDecoration createFeedBinderConfig() {
        HorizontalSpacingDecoration horizontalSpacingDecoration = new HorizontalSpacingDecoration();
        horizontalSpacingDecoration.setLeftSpacing(UiUtils.dip2px(getContext(), 10));
        horizontalSpacingDecoration.setRightSpacing(UiUtils.dip2px(getContext(), 2.5f));
        return horizontalSpacingDecoration;
    }


    private Method getAnimateToTabMethod() throws NoSuchMethodException {
        // Looked up once and made accessible because animateToTab is private to TabLayout; a
        // missing method surfaces as NoSuchMethodException in selectTab.
        if (animateToTabMethod == null) {
            animateToTabMethod = TabLayout.class.getDeclaredMethod("animateToTab", int.class);
            animateToTabMethod.setAccessible(true);
        }
        return animateToTabMethod;
    }


    /**
     * Captures the category and target at post time, so a later tap's new targetPosition does not
     * change a task already queued.
     */
    class SmoothScrollTask implements Runnable {
        int categoryIndex;
        int targetPosition;

        SmoothScrollTask(int categoryIndex, int targetPosition) {
            this.categoryIndex = categoryIndex;
            this.targetPosition = targetPosition;
        }

        @Override
        public void run() {
            // Skips the jump if pendingScroll has already been cleared, e.g. by the layout
            // listener after an earlier task's jump.
            if (!pendingScroll) {
                return;
            }

            // Registered before the jump so the layout pass it causes runs the listener.
            mRecyclerView.getViewTreeObserver().addOnGlobalLayoutListener(getGlobalLayoutListener());

            Logger2.debug(TAG, "on stop smooth scroll");

            // Stopping puts the list into the idle state, which clears smoothScrolling through
            // ScrollListener before the tab is selected and the list jumps.
            mRecyclerView.stopScroll();
            selectTab(categoryIndex);
            // Qualified so it resolves to the one-argument scroll of the outer view.
            BusinessView.this.scrollToPosition(targetPosition);
        }
    }
}
