/*
 * Runs the shopping cart as a bottom sheet over a recycler list and keeps its parts in step as the
 * sheet moves. onCreate finds the views, hooks the sheet callback and only then builds
 * CartLayoutManager, whose constructor needs mSodaRecyclerView and locationTip to exist. State
 * changes recolor the dim background, re-read the header row and notify the registered listener,
 * while slide offsets fade that background and fan out to five progress listeners. Each
 * refreshView queues a one-shot global layout listener that measures the address and header rows,
 * sets the peek height and places the add-to-cart animation end point. PresenterCallback relays
 * binder taps to the presenter, gating pay and name taps.
 */
package com.didi.soda.cart.component;

import android.graphics.PointF;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.didi.app.nova.support.util.DisplayUtils;
import com.didi.app.nova.support.view.recyclerview.view.SodaRecyclerView;
import com.didi.soda.cart.component.behavior.TopBarFadeListener;
import com.didi.soda.cart.component.behavior.CartPanelProgressListener;
import com.didi.soda.cart.component.behavior.CartTopBarBehavior;
import com.didi.soda.cart.component.behavior.PaddingAdjuster;
import com.didi.soda.cart.component.behavior.ProgressListener;
import com.didi.soda.cart.component.behavior.ShoppingCartTipListener;
import com.didi.soda.cart.component.behavior.TitleBarProgressListener;
import com.didi.soda.cart.component.binder.AbnormalBinder;
import com.didi.soda.cart.component.binder.BusinessAccountBinder;
import com.didi.soda.cart.component.binder.BusinessAccountBinder2;
import com.didi.soda.cart.component.binder.ShoppingCartBusinessBinder;
import com.didi.soda.cart.component.binder.TopAddressBinder;
import com.didi.soda.cart.component.binder.TouchController;
import com.didi.soda.cart.component.model.CartTipModel;
import com.didi.soda.cart.component.view.DividerItemDecoration;
import com.didi.soda.cart.component.view.NumChangeAnimator;
import com.didi.soda.cart.component.view.SpacingItemDecoration;
import com.didi.soda.customer.R;
import com.didi.soda.customer.component.shoppingcart.CartActionCallback;
import com.didi.soda.customer.component.shoppingcart.Contract;
import com.didi.soda.customer.provider.log.Logger2;
import com.didi.soda.customer.rpc.entity.BusinessAccountBillEntity;
import com.didi.soda.customer.tracker.Tracker2;
import com.didi.soda.customer.util.KeyboardUtil;
import com.didi.soda.customer.widget.ShoppingCartTip;
import com.didi.sofa.utils.UiUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class ShoppingCartView extends Contract.View2 {

    private static final String TAG = "ShoppingCartView";
    /**
     * Dip value, turned into pixels with dip2px for the divider height given to
     * DividerItemDecoration.
     */
    private final static int miniPeekHeight = 6;
    private CoordinatorLayout drawerLayout;
    private View cartTopBar;
    private BottomSheetBehavior bottomSheetBehavior;
    private ShoppingCartTip locationTip;
    private DividerItemDecoration itemDecoration;
    private SpacingItemDecoration sheetHelper;
    private CartLayoutManager layoutManager;
    private Contract.ItemClickListener statusListener;
    /**
     * Last state the sheet callback saw. onStateChanged compares it with STATE_COLLAPSED before
     * overwriting it, to decide whether the dim background must start fully transparent.
     */
    private int sheetState = 4;
    /**
     * One instance is shared by every business binder, so all their taps reach the presenter
     * through the same gates.
     */
    private CartActionCallback callback = new PresenterCallback();

    @Override
    public void onCreate() {
        super.onCreate();
        initViews();
        setupListeners();
        // Built last because its constructor reads mSodaRecyclerView and locationTip, which
        // initViews sets. The sheet callbacks added just above only touch layoutManager later,
        // when the sheet actually moves.
        layoutManager = new CartLayoutManager();
    }

    @Override
    public SodaRecyclerView generateSodaRecyclerView() {
        return (SodaRecyclerView) findView(R.id.recycler);
    }

    @Override
    public void setupSodaRecyclerView(SodaRecyclerView sodaRecyclerView) {
        super.setupSodaRecyclerView(sodaRecyclerView);
        // Decorations must be enabled for itemDecoration and sheetHelper to add their spacing.
        // Nested scrolling lets the bottom sheet behavior react to scrolls of the list inside it.
        mSodaRecyclerView.setItemDecorationEnable(true);
        mSodaRecyclerView.setNestedScrollingEnabled(true);
    }

    @Override
    protected boolean useLinearLayout() {
        return true;
    }

    private AbnormalBinder cartBinder = new AbnormalBinder();

    @Override
    public void initItemBinders() {
        // Divider is drawn in a transparent color, so it only adds space. For example,
        // miniPeekHeight 6dp at density 2 gives 12px.
        itemDecoration = new DividerItemDecoration(ContextCompat.getColor(getContext(), R.color.customer_color_00000000), UiUtils.dip2px(getContext(), miniPeekHeight));
        sheetHelper = new SpacingItemDecoration();
        // The three business binders share itemDecoration and the presenter callback. The order of
        // the registerBinder calls below is the order in which they are registered.
        ShoppingCartBusinessBinder shoppingCartBinder = new ShoppingCartBusinessBinder(itemDecoration, getScopeContext(), this).setActionListener(callback);
        BusinessAccountBinder2 accountBinder2 = new BusinessAccountBinder2(itemDecoration, getScopeContext(), this).setListener(callback);
        registerBinder(new BusinessAccountBinder(itemDecoration, getScopeContext(), this).setActionListener(callback));
        registerBinder(shoppingCartBinder);
        registerBinder(accountBinder2);
        // The address row gets sheetHelper, whose top and bottom offsets updateAddressBar changes
        // as the sheet opens and closes. Address taps go straight to the presenter.
        registerBinder(new TopAddressBinder(sheetHelper) {
            @Override
            public void onAddressClick(boolean sugAddress, boolean validAddress) {
                ShoppingCartView.this.getPresenter().onAddressClick(sugAddress, validAddress);
            }
        });
        registerBinder(cartBinder);
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.component_shopping_cart_layout;
    }

    @Override
    public void onPause() {
        super.onPause();
        // A tip left visible would stay over the sheet after the page pauses.
        if (locationTip != null) {
            locationTip.hide();
        }

    }

    private void initViews() {
        locationTip = (ShoppingCartTip) findView(R.id.shopping_cart_location_tip);
        drawerLayout = (CoordinatorLayout) findView(R.id.cart_bottom_drawer_layout);
        // BottomSheetBehavior.from only works if the recycler is a direct CoordinatorLayout child
        // whose layout params carry a BottomSheetBehavior. Otherwise it throws.
        bottomSheetBehavior = BottomSheetBehavior.from(mSodaRecyclerView);
        initBottomSheet();
        initTopBar();
    }

    private void initTopBar() {
        cartTopBar = findView(R.id.cart_top_bar);
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) cartTopBar.getLayoutParams();
        // The behavior is set in code, so the cast needs the top bar's parent to be a
        // CoordinatorLayout.
        layoutParams.setBehavior(new CartTopBarBehavior(getContext(), null));
    }

    private void setupListeners() {
        getBottomSheet().setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                Logger2.debug(TAG, "state=" + newState);
                getPresenter().onSheetStateChanged(newState);
                if (newState != BottomSheetBehavior.STATE_COLLAPSED) {
                    // Leaving the collapsed state switches to the dim color. When the previous
                    // state was collapsed, alpha is set to 0 so onSlide can fade it in from
                    // nothing, and mutate keeps that alpha change off other users of the same
                    // drawable.
                    drawerLayout.setBackgroundResource(R.color.customer_color_515151);
                    if (sheetState == BottomSheetBehavior.STATE_COLLAPSED) {
                        drawerLayout.getBackground().mutate().setAlpha(0);
                    }
                } else {
                    drawerLayout.setBackgroundResource(R.color.customer_color_00000000);
                }
                // Runs on every state change, so the header row is re-read and, when collapsed,
                // the keyboard is hidden and the list returns to its first row.
                layoutManager.onCartStarted();

                // Saved only after the comparison above, which needs the previous state.
                sheetState = newState;
                if (statusListener != null) {
                    statusListener.onItemClick(bottomSheet, newState);
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                // Background alpha follows the slide offset. For example, an offset of 0.5 gives
                // (int) 127.5 = 127.
                drawerLayout.getBackground().mutate().setAlpha((int) (255 * slideOffset));
                layoutManager.applySlideOffset(slideOffset);
            }
        });
        cartTopBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scrollToTop();
                // Tapping the top bar both scrolls to the top and sends a tracking event.
                Tracker2.EventBuilder.create("soda_c_x_maxcart_return_ck", getScopeContext()).build().track();
            }
        });
        locationTip.setOnSugAddressOnClickListener(new ShoppingCartTip.OnSugAddressClickListener() {
            @Override
            public void onSugAddressClick() {
                getPresenter().onSugAddressClick();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes a layout pass that may still be pending and cancels running add animations, so
        // neither runs after destroy.
        layoutManager.removeLayoutObserver();
        layoutManager.releaseBottomBar();
    }

    @Override
    public BottomSheetBehavior getBottomSheet() {
        return bottomSheetBehavior;
    }

    @Override
    public void playAddAnimation(PointF endPoint) {
        // The given point is the animation's start. updateEndPoint takes the end from the header
        // row's touch point.
        layoutManager.updateEndPoint(endPoint);
    }

    @Override
    public void scrollToTop() {
        super.scrollToTop();
        // Scrolls to the first data row after the superclass's own scroll.
        mSodaRecyclerView.scrollToDataPosition(0);
    }

    @Override
    public void refreshView() {
        // Only schedules work. The actual measuring happens in the next global layout pass.
        layoutManager.updateLayout();
    }

    @Override
    public void showError(@NonNull String title) {
        ShoppingCartTip.TipInfo tipInfo = new ShoppingCartTip.TipInfo();
        // Errors fill the tip's main text, while toasts below fill only its sub text, and both
        // share showTip.
        tipInfo.mainText = title;
        showTip(tipInfo);
    }

    @Override
    public void showToast(@NonNull String title) {
        ShoppingCartTip.TipInfo tipInfo = new ShoppingCartTip.TipInfo();
        tipInfo.subText = title;
        showTip(tipInfo);
    }


    @Override
    public void showCartCount(int count) {
        drawerLayout.setVisibility(count);
    }

    @Override
    public void setCartCallback(Contract.ItemClickListener statusListener) {
        this.statusListener = statusListener;
    }

    private void showTip(ShoppingCartTip.TipInfo data) {
        // Tips are shown only while isCollapsed() is true. Otherwise the message is dropped, not
        // queued.
        if (!isCollapsed()) {
            return;
        }
        locationTip.setTipInfo(data);
        locationTip.setVisibility(View.VISIBLE);
        // The tip's position depends on its own height, so it is placed after being made visible.
        updateTipPosition();
    }


    private void updateTipPosition() {
        if (locationTip.getVisibility() == View.VISIBLE) {
            // The tip sits just above the peeking sheet. For example, a layout 1800px tall, peek
            // 300, tip 120 and 4.5dp, about 9px at density 2, give y = 1371.
            locationTip.setY(drawerLayout.getHeight() - getBottomSheet().getPeekHeight() - locationTip.getHeight() - DisplayUtils.dip2px(getContext(), 4.5f));
        }
    }

    private Contract.CartStatus getCartStatus() {
        return getPresenter().getCartStatus();
    }

    /**
     * Layout work is skipped when the scope's live handler is not active.
     */
    private boolean isLiveActive() {
        return getScopeContext().getLiveHandler().isActive();
    }


    /**
     * Adapter handed to the binders. Most taps pass through unchanged, and the pay and name taps
     * carry the only conditions.
     */
    private class PresenterCallback implements CartActionCallback {

        @Override
        public void onPayClick(BusinessAccountBillEntity businessBillEntity) {
            // The pay tap goes on only when the presenter finds an address. Otherwise it is
            // ignored.
            if (getPresenter().checkPayAddress()) {
                getPresenter().onPayClick(businessBillEntity);
            }
        }

        @Override
        public void onCollapsedClick() {
            // A tap on the collapsed bar closes the cart through the inherited closeCart.
            closeCart();
        }

        @Override
        public void onAccountClick(String businessId, CartTipModel clickInfo) {
            getPresenter().onAccountClick(businessId, clickInfo);
        }

        @Override
        public void onTitleClick(BusinessAccountBillEntity businessBillEntity, int action) {
            getPresenter().onTitleClick(businessBillEntity, action);
        }

        @Override
        public void onAddClick(BusinessAccountBillEntity businessBillEntity, String mduId) {
            getPresenter().onAddClick(businessBillEntity, mduId);
        }

        @Override
        public void onSubtractClick(BusinessAccountBillEntity businessBillEntity, String mduId) {
            getPresenter().onSubtractClick(businessBillEntity, mduId);
        }

        @Override
        public void onDeleteClick(BusinessAccountBillEntity businessBillEntity) {
            getPresenter().onDeleteClick(businessBillEntity);
        }

        @Override
        public void onRemarkClick(BusinessAccountBillEntity businessBillEntity) {
            getPresenter().onRemarkClick(businessBillEntity);
        }

        @Override
        public void onGoodsTipClick(String shopId, int type) {
            getPresenter().onGoodsTipClick(shopId, type);
        }

        @Override
        public void onInvalidGoodsDeleteClick(String shopId) {
            getPresenter().onInvalidGoodsDeleteClick(shopId);
        }

        @Override
        public void onNameClick(BusinessAccountBillEntity businessBillEntity) {
            // A name tap is only forwarded while the sheet is expanded.
            if (isExpanded()) {
                getPresenter().onNameClick(businessBillEntity);
            }
        }

        @Override
        public void onDiscountDetailClick(String discountDetail) {
            getPresenter().onDiscountDetailClick(discountDetail);
        }
    }


    /**
     * Owns the measured bar heights, the header row holder and the progress listeners. The fields
     * that depend on rows stay unset until a layout pass finds those rows.
     */
    private class CartLayoutManager {
        private int maxBarHeight;
        private int miniBarHeight;
        private int headerOffset;
        private final int collapsedPosition = 0;
        private final int expandedPosition = 1;
        private final int dividerDip = 6;
        /**
         * Only the most recently added listener. Each updateLayout replaces it, and
         * removeLayoutObserver unregisters only this one.
         */
        LayoutListener layoutListener;
        private TouchController headerHolder;
        private ProgressListener priceBehavior;
        private ProgressListener headerBehavior;
        private ProgressListener recyclerBehavior;
        private ProgressListener addressBarBehavior;
        private ProgressListener tipBehavior;

        /**
         * Maps each listener to the observer it was added to, so unregister removes it from that
         * same observer. The weak reference keeps the map from holding the observer.
         */
        private Map<LayoutListener, WeakReference<ViewTreeObserver>> observerMap = new HashMap<>();
        private NumChangeAnimator bottomBarLayout;
        private View miniBarView;
        private View maxBarView;
        private final int headerPaddingDip = 15;

        CartLayoutManager() {
            bottomBarLayout = new NumChangeAnimator(getContext(), (ViewGroup) getView());
            // isCurrentPage is read once here, so the listener keeps that value for the manager's
            // lifetime.
            priceBehavior = new TitleBarProgressListener(getPresenter().isCurrentPage());
            recyclerBehavior = new PaddingAdjuster(getContext(), mSodaRecyclerView);
            tipBehavior = new ShoppingCartTipListener(locationTip);
        }

        void updateLayout() {
            // Item count goes to the divider decoration before the layout listener is queued, so
            // the next layout uses the new count.
            itemDecoration.setItemCount(getPresenter().getCartCount());
            addLayoutObserver();
        }

        private void addLayoutObserver() {
            final ViewTreeObserver viewTreeObserver = mSodaRecyclerView.getViewTreeObserver();
            // A new listener is created per call. Earlier ones still pending stay in observerMap
            // until they fire and unregister themselves.
            layoutListener = new LayoutListener();
            observerMap.put(layoutListener, new WeakReference<>(viewTreeObserver));
            viewTreeObserver.addOnGlobalLayoutListener(layoutListener);
        }

        public void removeLayoutObserver() {
            if (layoutListener != null) {
                layoutListener.unregister();
            }
        }

        void releaseBottomBar() {
            bottomBarLayout.cancelAll();
        }

        void updateEndPoint(PointF startPoint) {
            // Before the header row has been found, headerHolder is null and the animator gets a
            // null end.
            PointF endPoint = headerHolder != null ? headerHolder.getTouchPoint() : null;
            bottomBarLayout.startAnimation(startPoint, endPoint);
        }

        private void initBarViews() {
            // Order matters: initMiniBar sets maxBarHeight, which computeAbnormalHeight uses, and
            // initHeaderBar sets headerOffset, which updatePeekHeight reads right after.
            initMiniBar();
            updateAbnormalHeight();
            initHeaderBar();
        }

        // Peek height is the mini address bar, plus the header when the cart has items
        private void updatePeekHeight() {
            Contract.CartStatus status = getCartStatus();
            // Example: miniBarHeight 120 and headerOffset 90 give 210 in FILL and 120 in any other
            // status. The sheet is only updated when the value differs.
            int peekHeight = miniBarHeight;
            switch (status) {
                case FILL:
                    peekHeight += headerOffset;
                    break;
                default:
                    break;
            }
            if (peekHeight != getBottomSheet().getPeekHeight()) {
                getBottomSheet().setPeekHeight(peekHeight);
            }
        }

        private void initMiniBar() {
            // Data position 0 is expected to be the top address row. Any other holder leaves the
            // bar fields unchanged.
            View dataChildAt = mSodaRecyclerView.getDataChildAt(0);
            if (dataChildAt == null) {
                Logger2.debug(TAG, "initCartAddressViewHolder-dataView is null");
            } else {
                RecyclerView.ViewHolder childViewHolder = mSodaRecyclerView.getChildViewHolder(dataChildAt);
                if (!(childViewHolder instanceof TopAddressBinder.TopAddressViewHolder)) {
                    Logger2.debug(TAG, "initCartAddressViewHolder-viewHolder is not ShoppingCartAddressBinder.ViewHolder");
                } else {
                    TopAddressBinder.TopAddressViewHolder addressHolder = (TopAddressBinder.TopAddressViewHolder) childViewHolder;
                    miniBarView = addressHolder.miniAddressContainer;
                    maxBarView = addressHolder.maxAddressContainer;
                    // Heights are read from views that are already laid out, which is why this
                    // runs from the global layout listener.
                    miniBarHeight = miniBarView.getHeight();
                    maxBarHeight = maxBarView.getHeight();
                    Logger2.debug(TAG, "maxBarHeight=" + maxBarHeight);
                    Logger2.debug(TAG, "miniBarHeight=" + miniBarHeight);
                    updateAddressBar();
                    // Receives the same top-bar height and 6dp gap that updateAddressBar uses for
                    // the expanded state.
                    addressBarBehavior = new TopBarFadeListener(maxBarView, miniBarView, mSodaRecyclerView, sheetHelper,
                            cartTopBar.getHeight(), DisplayUtils.dip2px(getContext(), 6.0F));
                }
            }
        }

        private void updateAddressBar() {
            if (isCollapsed()) {
                if (maxBarView != null) {
                    maxBarView.setAlpha(0.0F);
                    miniBarView.setAlpha(1.0F);
                } else {
                    Logger2.warn(TAG, "maxAddressBar\u4e3anull");
                }
                sheetHelper.setTopOffset(0);
                Logger2.debug(TAG, "height-------->" + -(maxBarHeight - miniBarHeight));
                // When collapsed, the bottom offset is minus the gap between the two bar heights.
                // For example, max 200 and mini 80 give -120.
                sheetHelper.setBottomOffset(-(maxBarHeight - miniBarHeight));
            } else {
                if (maxBarView != null) {
                    maxBarView.setAlpha(1.0F);
                    miniBarView.setAlpha(0.0F);
                } else {
                    Logger2.warn(TAG, "maxAddressBar\u4e3anull");
                }
                // While expanded, the content sits below the top bar, with a 6dp address-bar gap.
                // TopBarFadeListener is given these same two values.
                sheetHelper.setTopOffset(cartTopBar.getHeight());
                sheetHelper.setBottomOffset(DisplayUtils.dip2px(getContext(), 6.0F));
            }
            // Without this the new offsets would not be applied until the next decoration pass.
            mSodaRecyclerView.invalidateItemDecorations();
        }

        private void updateAbnormalHeight() {
            // Data position 1 is sized only when it holds the abnormal row, such as an empty or
            // error state.
            View dataChildAt = mSodaRecyclerView.getDataChildAt(1);
            if (dataChildAt != null) {
                RecyclerView.ViewHolder childViewHolder = mSodaRecyclerView.getChildViewHolder(dataChildAt);
                if (childViewHolder instanceof AbnormalBinder.AbnormalViewHolder) {
                    ((AbnormalBinder.AbnormalViewHolder) childViewHolder).setViewHeight(computeAbnormalHeight());
                    Logger2.debug(TAG, "abnormal-height = " + computeAbnormalHeight());
                }
            }
        }

        int computeAbnormalHeight() {
            // Fills what is left below the top bar and the full address bar. For example, view
            // 1800, top bar 150, max bar 200, 6dp = 12 and 15dp = 30 at density 2 give 1408.
            return getView().getHeight() - cartTopBar.getMeasuredHeight() - layoutManager.maxBarHeight
                    - DisplayUtils.dip2px(getContext(), 6.0F)
                    - DisplayUtils.dip2px(getContext(), 15.0F);
        }

        private void initHeaderBar() {
            View dataChildAt = mSodaRecyclerView.getDataChildAt(0);
            if (dataChildAt == null) {
                Logger2.debug(TAG, "initCartBusinessHeaderViewHolder-searchView is null");
            } else if (!(mSodaRecyclerView.getChildViewHolder(dataChildAt) instanceof TopAddressBinder.TopAddressViewHolder)) {
                Logger2.debug(TAG, "initCartBusinessHeaderViewHolder- firstViewHolder is not ShoppingCartAddressBinder.ViewHolder");
            } else {
                // The business header is looked up at position 1 only when position 0 is confirmed
                // to be the address row.
                View businessChildAt = mSodaRecyclerView.getDataChildAt(1);
                if (businessChildAt == null) {
                    Logger2.debug(TAG, "initCartBusinessHeaderViewHolder-dataView is null");
                } else {
                    RecyclerView.ViewHolder childViewHolder = mSodaRecyclerView.getChildViewHolder(businessChildAt);
                    if (childViewHolder instanceof TouchController) {
                        headerHolder = (TouchController) childViewHolder;
                        // The header's touch mode value is used as the extra peek height added in
                        // the FILL status.
                        headerOffset = headerHolder.getTouchMode();
                        if (headerHolder != null) {
                            // The header's touch area is hidden when collapsed and shown when
                            // expanded. In any other state it is left as it is.
                            if (isCollapsed()) {
                                Logger2.debug(TAG, "header switchCollapseStatus");
                                headerHolder.hideTouch();
                            } else if (isExpanded()) {
                                headerHolder.showTouch();
                                Logger2.debug(TAG, "header switchExpandStatus");
                            }
                            Logger2.debug(TAG, "updateEndPoint:" + headerHolder.getTouchPoint());
                            // Rebuilt on every call, so slide updates always drive the most
                            // recently found header holder.
                            headerBehavior = new CartPanelProgressListener(headerHolder);
                        }
                    }
                }
            }
        }

        private void onCartStarted() {
            // Only a collapsed sheet hides the keyboard and resets the scroll.
            if (isCollapsed()) {
                KeyboardUtil.hideKeyboard(getContext(), null);
                mSodaRecyclerView.scrollToDataPosition(0);
            }
            initHeaderBar();
        }

        private void applySlideOffset(float slideOffset) {
            // All five listeners get the same offset. The header and address bar listeners stay
            // null until a layout pass has found their rows, hence the checks.
            if (priceBehavior != null) {
                priceBehavior.onProgressChanged(slideOffset);
            }
            if (headerBehavior != null) {
                headerBehavior.onProgressChanged(slideOffset);
            }
            if (recyclerBehavior != null) {
                recyclerBehavior.onProgressChanged(slideOffset);
            }
            if (addressBarBehavior != null) {
                addressBarBehavior.onProgressChanged(slideOffset);
            }
            if (tipBehavior != null) {
                tipBehavior.onProgressChanged(slideOffset);
            }
        }

        private class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
            @Override
            public void onGlobalLayout() {
                Logger2.debug(TAG, "onGlobalLayout=" + mSodaRecyclerView.getHeight());
                // Unregistered first, so the listener runs only once whatever happens below.
                unregister();
                // Nothing is measured while the scope is inactive or the recycler has zero height.
                // In that case the values stay until the next refreshView.
                if (isLiveActive() && mSodaRecyclerView.getHeight() != 0) {
                    initBarViews();
                    updatePeekHeight();
                    PointF endPoint = null;
                    if (headerHolder != null) {
                        endPoint = headerHolder.getTouchPoint();
                    }
                    Logger2.debug(TAG, "getView.height = " + getView().getHeight()
                            + "  end = " + (endPoint == null ? "null" : endPoint.toString()));
                    // Fall back to a default point near the bottom-left when the header point is missing or off screen
                    PointF animationEnd = endPoint == null
                            || endPoint.y > getView().getHeight() && getView().getHeight() > 0
                            || endPoint.y == 0.0F
                            ? new PointF(DisplayUtils.dip2px(getContext(), 46.0F),
                            getView().getHeight() - DisplayUtils.dip2px(getContext(), 45.0F)) : endPoint;
                    bottomBarLayout.setEndPoint(animationEnd);
                    // The peek height may have just changed, and the tip is placed relative to it.
                    updateTipPosition();
                }
            }

            private void unregister() {
                // Removing the entry here means a listener is unregistered only once. A listener
                // with no entry is removed from the recycler's current observer instead.
                WeakReference<ViewTreeObserver> reference = observerMap.remove(this);
                if (reference != null) {
                    ViewTreeObserver viewTreeObserver = reference.get();
                    // Calling ViewTreeObserver on an observer that is no longer alive throws, so a
                    // dead one is skipped.
                    if (viewTreeObserver != null && viewTreeObserver.isAlive()) {
                        viewTreeObserver.removeGlobalOnLayoutListener(this);
                    }
                } else {
                    mSodaRecyclerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
            }
        }
    }

    @Override
    public int calculateBill(BusinessAccountBillEntity businessAccountBillEntity) {
        // The total is computed by the presenter, and the view only passes it on.
        return getPresenter().calculateBill(businessAccountBillEntity);
    }

}
