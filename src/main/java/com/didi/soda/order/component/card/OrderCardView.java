/*
 * Shows the lower part of the order page as a bottom sheet whose recycler view is filled by item
 * binders, each forwarding its clicks to the presenter. showCards makes the sheet hideable, hides
 * it and stores a pending value. When the behavior callback later reports STATE_HIDDEN, that value
 * picks one of two runnables, posted 200 ms later, which collapse the sheet, set the card count
 * and lock hiding again. While the sheet slides, a top holder grows with the slide offset. The
 * phone-protection dialogs are kept in fields so the lifecycle methods can restart watching, hide
 * the keyboard or dismiss them, and onDestroy detaches the sheet callback and drops any queued
 * runnable.
 */
package com.didi.soda.order.component.card;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.didi.app.nova.skeleton.ScopeContext;
import com.didi.app.nova.support.view.recyclerview.decorator.SimpleItemDecorator;
import com.didi.app.nova.support.view.recyclerview.view.SodaRecyclerView;
import com.didi.soda.customer.text.RichTextView;
import com.didi.soda.customer.util.ImageLoader;
import com.didi.soda.customer.util.KeyboardUtil;
import com.didi.soda.customer.util.ResourceUtil;
import com.didi.soda.customer.util.ToastUtil2;
import com.didi.soda.customer.widget.abnormal.AbnormalView;
import com.didi.soda.customer.widget.abnormal.spec.AbnormalSpecs;
import com.didi.soda.customer.widget.dialog.BaseCommonDialog;
import com.didi.soda.customer.widget.dialog.DialogManager;
import com.didi.soda.customer.widget.dialog.phoneprotect.PhoneNumberChangeDialog;
import com.didi.soda.customer.widget.dialog.phoneprotect.PhoneProtectCallDialog;
import com.didi.soda.customer.phoneprotect.PhoneProtectionHelper;
import com.didi.soda.order.binder.card.EvaluateBinder;
import com.didi.soda.order.binder.card.OrderBannerBinder;
import com.didi.soda.order.binder.card.OrderCardBinder;
import com.didi.soda.order.binder.card.PhoneProtectBinder;
import com.didi.soda.order.binder.item.ExtraInfoBinder;
import com.didi.soda.order.binder.item.DeliveryInfoBinder;
import com.didi.soda.order.binder.item.OrderDetailBinder;
import com.didi.soda.order.binder.model.OrderAlertModel;
import com.didi.soda.order.binder.model.OrderCardInfoRvModel;
import com.didi.soda.order.binder.model.OrderQuestionnaireModel;
import com.didi.sofa.utils.UiUtils;
import com.sdu.didi.psnger.R;

/**
 * 订单下半部分的分层页面
 */
class OrderCardView extends OrderCardContract.OrderCardViewBase {

    /**
     * Action values for callers of showCards; the state callback below acts only on pending values
     * 2 and 3 and clears any other value without work.
     */
    public static final int ACTION_COLLAPSE = 1;
    public static final int ACTION_EXPAND = 2;
    /**
     * Marks that no value is waiting for the sheet to reach STATE_HIDDEN; pendingAction is reset
     * to it on every STATE_HIDDEN event.
     */
    private static final int NO_PENDING_ACTION = -1;
    private static final String TAG = OrderCardView.class.getSimpleName();

    /**
     * Gap in dp for every item decorator; initItemBinders converts it to pixels once and shares
     * the result.
     */
    private final float decorationDp = 5;
    /**
     * Height in dp that scales the top holder in onSlide; it is converted to pixels once and
     * cached in cachedPeekHeight.
     */
    private final int defaultPeekHeight = 87;
    /**
     * Bound to the main looper so the delayed runnables touch the sheet on the UI thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Holds the value given to showCards until the callback sees STATE_HIDDEN, then goes back to
     * NO_PENDING_ACTION.
     */
    private int pendingAction = NO_PENDING_ACTION;
    /**
     * Any value of -1 or less means not yet converted; getDefaultPeekHeight fills it on first use.
     */
    private int cachedPeekHeight = -1;
    /**
     * Kept as a field so release can stop its countdown.
     */
    private OrderCardBinder infoBinder;
    @BindView(R.id.im_back)
    ImageView mBack;
    @BindView(R.id.nsv_bottom_sheet)
    NestedScrollView mScrollView;
    @BindView(R.id.design_bottom_sheet)
    LinearLayout mLayoutSheet;
    @BindView(R.id.v_cover_back)
    View mCoverBack;
    @BindView(R.id.fl_layout_back)
    FrameLayout mLayoutBack;
    @BindView(R.id.layout_order_abnormal)
    AbnormalView mAbnormalView;
    @BindView(R.id.ll_notice)
    View mLayoutNotice;
    @BindView(R.id.iv_notice)
    ImageView mNoticeIcon;
    @BindView(R.id.tv_notice_msg)
    RichTextView mNoticeMsg;
    @BindView(R.id.scl_order_info)
    SodaRecyclerView mRecyclerView;

    @BindView(R.id.rl_block_layer)
    RelativeLayout mLayoutBlockLayer;
    //拦截遮盖层图片
    @BindView(R.id.iv_pay_block_layer)
    ImageView mBlockLayerPic;
    @BindView(R.id.iv_pay_block_layer_close)
    ImageView mBlockLayerClose;

    @BindView(R.id.fl_top_holder)
    FrameLayout mTopHolder;

    /**
     * Set in initListeners and also filled lazily by getBottomSheet, so both reach the same
     * behavior.
     */
    private BottomSheetBehavior bottomSheetBehavior;

    /**
     * Replaced by each showChangePhoneDialog call; onResume, onPause and onDestroy act on it only
     * while it is showing.
     */
    PhoneNumberChangeDialog inputDialog = null;
    PhoneProtectCallDialog phoneProtectDialog = null;
    /**
     * Kept as a field so addQuestionOption can show the answer result on it.
     */
    private EvaluateBinder evaluateBinder;


    /**
     * Runs 200 ms after the sheet reaches STATE_HIDDEN with pending value 3. It collapses the
     * sheet, applies count 3, then collapses again so the sheet ends collapsed after the count
     * changes. Hiding is turned off last so the sheet can't be swiped away until submitAnswer
     * enables it again.
     */
    private final Runnable hideCardRunnable = new Runnable() {
        @Override
        public void run() {
            getBottomSheet().setState(BottomSheetBehavior.STATE_COLLAPSED);
            getPresenter().showCardCount(3);
            getBottomSheet().setState(BottomSheetBehavior.STATE_COLLAPSED);
            getBottomSheet().setHideable(false);
        }
    };

    /**
     * Same collapse, count and lock sequence as hideCardRunnable, but sets the card count to 2; it
     * is posted when the pending value is 2.
     */
    private final Runnable collapseCardRunnable = new Runnable() {
        @Override
        public void run() {
            getBottomSheet().setState(BottomSheetBehavior.STATE_COLLAPSED);
            getPresenter().showCardCount(2);
            getBottomSheet().setState(BottomSheetBehavior.STATE_COLLAPSED);
            getBottomSheet().setHideable(false);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        mRecyclerView.setItemDecorationEnable(true);
        // Wires the back button and the sheet callback once the base setup has run.
        initListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Watching restarts only when the input dialog is still on screen after the pause.
        if (inputDialog != null && inputDialog.isShowing()) {
            inputDialog.startWatching();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (inputDialog != null && inputDialog.isShowing()) {
            // Closes the soft keyboard tied to the dialog's custom view so it does not stay up
            // while the page is paused.
            KeyboardUtil.hideKeyboard(getContext(), inputDialog.addCustomView());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (phoneProtectDialog != null && phoneProtectDialog.isShowing()) {
            phoneProtectDialog.dismiss();
        }
        if (inputDialog != null && inputDialog.isShowing()) {
            inputDialog.dismiss();
        }
        // Detaching the callback keeps a late state change from posting new runnables, and
        // removing both runnables stops a queued 200 ms collapse from running after destroy.
        if (mainHandler != null) {
            getBottomSheet().setBottomSheetCallback(null);
            mainHandler.removeCallbacks(hideCardRunnable);
            mainHandler.removeCallbacks(collapseCardRunnable);
        }
    }

    @Override
    public SodaRecyclerView generateSodaRecyclerView() {
        return mRecyclerView;
    }

    @Override
    public void initItemBinders() {
        // One pixel value is reused by every decorator; for example 5 dp at a density of 2.0 gives
        // 10 px.
        int dp = UiUtils.dip2px(getContext(), decorationDp);
        // Picking an option shows a loading dialog and submits the answer; addQuestionOption
        // dismisses that loading when the result comes back.
        evaluateBinder = new EvaluateBinder(new EvaluateBinder.OptionListener() {
            @Override
            public void onOptionSelected(int action) {
                showLoadingText(getString(com.didi.soda.customer.R.string.loading_title));
                getPresenter().submitAnswer(action);
            }
        });
        evaluateBinder.addDecorator(createDecorator(dp));
        registerBinder(evaluateBinder);
        // Each callback forwards a card action to the presenter; the scope context is handed
        // through for the binder's own use.
        infoBinder = new OrderCardBinder() {
            @Override
            public ScopeContext getScopeContext() {
                return OrderCardView.this.getScopeContext();
            }

            @Override
            public void onCheckDetailClick() {
                getPresenter().goOrderDetailPage();
            }

            @Override
            public void onGoPayClick() {
                getPresenter().goPayPage();
            }

            @Override
            public void onCancelClick(OrderCardInfoRvModel.CancelType cancelType) {
                getPresenter().showCancelDialog(cancelType);
            }

            @Override
            public void onContactBusinessClick() {
                getPresenter().contactBusiness();
            }

            @Override
            public void onShareClick() {
                // Shares using the presenter's current share info together with a fixed second
                // argument of 1.
                getPresenter().shareOrder(getPresenter().getShareInfo(), 1);
            }

            @Override
            public void onContactRiderClick() {
                getPresenter().contactRider();
            }

            @Override
            public void onCountDownFinish() {
                // The end of the payment countdown is reported to the presenter as a payment
                // timeout.
                getPresenter().onPayTimeout();
            }

            @Override
            public void onContactServiceClick() {
                getPresenter().contactService();
            }
        };
        infoBinder.addDecorator(createDecorator(dp));
        registerBinder(infoBinder);
        PhoneProtectBinder protectBinder = new PhoneProtectBinder() {
            @Override
            public void onProtectLabelClick() {
                getPresenter().goPhoneProtectExplainPage();
            }

            @Override
            public void onChangeNumberClick() {
                getPresenter().onChangePhoneNum();
            }
        };
        protectBinder.addDecorator(createDecorator(dp));
        registerBinder(protectBinder);
        OrderBannerBinder bannerBinder = new OrderBannerBinder() {
            @Override
            public void onItemClick(String url) {
                getPresenter().goBannerPage(url);
            }

            @Override
            public ScopeContext getScopeContext() {
                return OrderCardView.this.getScopeContext();
            }
        };
        bannerBinder.addDecorator(createDecorator(dp));
        registerBinder(bannerBinder);
        OrderDetailBinder detailBinder = new OrderDetailBinder() {
            @Override
            public ScopeContext getScopeContext() {
                return OrderCardView.this.getScopeContext();
            }

            @Override
            public void onBusinessClick(String businessId) {
                getPresenter().goBusinessHome(businessId);
            }
        };
        detailBinder.addDecorator(createDecorator(dp));
        registerBinder(detailBinder);
        DeliveryInfoBinder deliveryInfoBinder = new DeliveryInfoBinder();
        deliveryInfoBinder.addDecorator(createDecorator(dp));
        registerBinder(deliveryInfoBinder);

        ExtraInfoBinder extraInfoBinder = new ExtraInfoBinder();
        extraInfoBinder.addDecorator(createDecorator(dp));
        registerBinder(extraInfoBinder);
    }

    /**
     * Builds one decorator from a color resource and the given pixel gap; it is called once per
     * binder so no two binders share a decorator.
     */
    private SimpleItemDecorator createDecorator(int dp) {
        return new SimpleItemDecorator(getContext().getResources()
                .getColor(com.didi.soda.customer.R.color.customer_color_00FFFFFF), dp);
    }

    private void initListeners() {
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The back button asks the presenter to refresh instead of leaving the page.
                getPresenter().onRefresh();
            }
        });
        bottomSheetBehavior = getBottomSheet();
        bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                // The behavior can still report changes after the scope is destroyed, so nothing
                // is done then.
                if (getScopeContext().getLiveHandler().isDestroyed()) {
                    return;
                }
                // Only STATE_HIDDEN consumes the pending value; it is cleared below even when it
                // matched neither 2 nor 3.
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    if (pendingAction == 3) {
                        onCardHidden();
                        // Removing before posting keeps at most one copy queued if STATE_HIDDEN is
                        // reported twice within 200 ms.
                        mainHandler.removeCallbacks(hideCardRunnable);
                        mainHandler.postDelayed(hideCardRunnable, 200);
                    } else if (pendingAction == 2) {
                        onCardHidden();
                        mainHandler.removeCallbacks(collapseCardRunnable);
                        mainHandler.postDelayed(collapseCardRunnable, 200);
                    }
                    pendingAction = NO_PENDING_ACTION;
                }
                // Any state change scrolls the sheet's content back to the top.
                mScrollView.scrollTo(0, 0);
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                if (getScopeContext().getLiveHandler().isDestroyed()) {
                    return;
                }
                if (mTopHolder == null) {
                    return;
                }
                // The holder shows only for an order that can be cancelled but not shared; its
                // height follows the slide, e.g. a cached 174 px at offset 0.5 gives 87 px.
                if (getPresenter().isCancelable() && !getPresenter().isShareable()) {
                    mTopHolder.setVisibility(View.VISIBLE);
                    LinearLayout.LayoutParams alertParams = (LinearLayout.LayoutParams) mTopHolder.getLayoutParams();
                    alertParams.height = (int) (getDefaultPeekHeight() * slideOffset);
                    mTopHolder.setLayoutParams(alertParams);
                } else {
                    mTopHolder.setVisibility(View.GONE);
                }
            }
        });

        mRecyclerView.setNestedScrollingEnabled(false);
        mScrollView.setNestedScrollingEnabled(true);
    }

    private int getDefaultPeekHeight() {
        // Converting dp to pixels needs the context, so it happens on first call and is reused
        // after.
        if (cachedPeekHeight <= -1) {
            cachedPeekHeight = UiUtils.dip2px(getContext(), defaultPeekHeight);
        }
        return cachedPeekHeight;
    }

    @Override
    protected int getLayoutResId() {
        return com.didi.soda.customer.R.layout.component_order_card;
    }


    @Override
    public BottomSheetBehavior getBottomSheet() {
        // BottomSheetBehavior.from throws IllegalArgumentException unless mScrollView's layout
        // params carry a BottomSheetBehavior.
        if (bottomSheetBehavior == null) {
            bottomSheetBehavior = BottomSheetBehavior.from(mScrollView);
        }
        return bottomSheetBehavior;
    }

    @Override
    public void setContentHeight(int height) {
        // The given content height becomes the height left visible when the sheet is collapsed.
        getBottomSheet().setPeekHeight(height);
    }

    @OnClick({R.id.iv_pay_block_layer_close})
    public void onCloseBlockLayer() {
        getPresenter().onBlockLayerClose();
    }

    @OnClick({R.id.iv_pay_block_layer})
    public void onBlockLayerClick() {
        getPresenter().onBlockLayerClick();
    }

    @Override
    public void showCards(int targetAction) {
        // Hiding must be allowed before STATE_HIDDEN can be requested; the stored value is read
        // once the callback reports that state and then picks the runnable.
        if (getBottomSheet() != null) {
            getBottomSheet().setHideable(true);
            getBottomSheet().setState(BottomSheetBehavior.STATE_HIDDEN);
            pendingAction = targetAction;
        }
    }

    @Override
    public void showLoadingText(String text) {
        DialogManager.showLoading(getScopeContext().getNavigator(), text);
    }

    @Override
    public void setHeaderModel(OrderAlertModel alert) {
        // Returns early when the notice views are not bound.
        if (mLayoutNotice == null || mNoticeMsg == null) {
            return;
        }

        if (alert.hasAlert()) {
            mLayoutNotice.setVisibility(View.VISIBLE);
            mNoticeMsg.setText(alert.message);
            ImageLoader.loadIcon(getScopeContext(), alert.icon)
                    .into(mNoticeIcon);
        } else {
            // Clears the old message before hiding so it cannot reappear when the notice is shown
            // again.
            mNoticeMsg.setText("");
            mLayoutNotice.setVisibility(View.GONE);
        }
    }

    @Override
    public void release() {
        // Requires initItemBinders to have run, since infoBinder is created there.
        infoBinder.releaseCountDown();
    }

    @Override
    public void hideLoading() {
        DialogManager.dismissLoading();
    }

    @Override
    public boolean isLoading() {
        return DialogManager.isLoadingShowing();
    }

    @Override
    public void showLoading() {
        // The abnormal view also shows the load error below; stopRefresh hides it in both cases.
        mAbnormalView.setSpec(AbnormalSpecs.loading);
    }

    @Override
    public void showLoadFailed() {
        // The error state's retry click asks the presenter to reload through onRefreshClick.
        mAbnormalView.setData(AbnormalSpecs.netError
                .create()
                .setClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        getPresenter().onRefreshClick();
                    }
                }).build());
    }

    @Override
    public void stopRefresh() {
        mAbnormalView.setVisibility(View.GONE);
    }

    @Override
    public void showBlockImage(String imageUrl) {
        mLayoutBlockLayer.setVisibility(View.VISIBLE);
        // Returning true consumes every touch on the layer, so nothing under it reacts; the image
        // and close button keep their own click listeners.
        mLayoutBlockLayer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        // The same default drawable serves as the placeholder while loading and as the fallback
        // when loading fails.
        ImageLoader.loadImage(getScopeContext(), imageUrl)
                .placeholder(com.didi.soda.customer.R.drawable.common_icon_blocklayer_defualt)
                .error(com.didi.soda.customer.R.drawable.common_icon_blocklayer_defualt)
                .into(mBlockLayerPic);
    }

    @Override
    public void hideBlockLayer() {
        mLayoutBlockLayer.setVisibility(View.GONE);
    }

    @Override
    public void clearCards() {
        // Removing the behavior from the back layout's params stops the coordinator layout from
        // moving it; the layout and its cover are then shown fully opaque.
        CoordinatorLayout.LayoutParams mLayoutBackParams = (CoordinatorLayout.LayoutParams) mLayoutBack.getLayoutParams();
        mLayoutBackParams.setBehavior(null);
        mLayoutBack.setLayoutParams(mLayoutBackParams);
        mLayoutBack.setVisibility(View.VISIBLE);
        mCoverBack.setVisibility(View.VISIBLE);
        mCoverBack.setAlpha(1f);
    }

    @Override
    public void showContactDialog(final int type, final String protectedUserPhoneNum,
                              final String sessionData, final String fallbackPhone) {
        // Each call replaces the earlier dialog reference, so onDestroy can only dismiss the
        // latest one.
        phoneProtectDialog = new PhoneProtectCallDialog(getContext(), protectedUserPhoneNum);
        final PhoneNumberChangeDialog.OnPhoneNumberListener getCurrentPhoneListener = new PhoneNumberChangeDialog.OnPhoneNumberListener() {
            @Override
            public void onPhoneNumberChanged(String userPhone) {
                getPresenter().changeBindPhoneAndCall(type, userPhone, fallbackPhone);
            }
        };
        // The call path closes this dialog and opens the number input dialog. A valid number then
        // changes the bind phone to the entered number and calls with it instead of the protected one.
        PhoneProtectCallDialog.OnCallClickListener callClickListener = new PhoneProtectCallDialog.OnCallClickListener() {
            @Override
            public void onCall() {
                // Dismissing first leaves only the number input dialog on screen.
                phoneProtectDialog.dismiss();
                showChangePhoneDialog(ResourceUtil.getString(com.didi.soda.customer.R.string.customer_phone_num_protect_confirm_call),
                        getCurrentPhoneListener);
            }
        };
        // The confirm path calls using the protected number and the session data.
        BaseCommonDialog.DialogListener confirmCallListener = new BaseCommonDialog.DialogListener() {
            @Override
            public void onPositiveClick() {
                super.onPositiveClick();
                getPresenter().callWithProtection(type, protectedUserPhoneNum, sessionData, fallbackPhone);
            }
        };
        phoneProtectDialog.setCallListener(callClickListener);
        phoneProtectDialog.setListener(confirmCallListener);
        getScopeContext().getNavigator().showDialog(phoneProtectDialog, TAG);
        // The tip counter grows by one each time this dialog is shown.
        PhoneProtectionHelper.incrementProtectTipCount();
    }

    @Override
    public void showChangePhoneDialog(String title, final PhoneNumberChangeDialog.OnPhoneNumberListener listener) {
        // The field is updated before the listener is built, so the listener and the lifecycle
        // methods all reach this dialog.
        inputDialog = new PhoneNumberChangeDialog(getContext(), title);
        final BaseCommonDialog.DialogListener confirmListener = new BaseCommonDialog.DialogListener() {
            @Override
            public void onPositiveClick() {
                super.onPositiveClick();
                String customerNum = inputDialog.getPhoneNumber();
                // Only entries of exactly 11 characters pass; e.g. a 10-character entry shows a
                // warning toast and leaves the dialog open.
                if (!TextUtils.isEmpty(customerNum) && customerNum.length() == 11) {
                    listener.onPhoneNumberChanged(customerNum);
                    inputDialog.dismiss();
                } else {
                    ToastUtil2.showWarning(OrderCardView.this.getContext(), ResourceUtil.getString(
                            com.didi.soda.customer.R.string.customer_phone_num_protect_change_input_right_num));
                }
            }

            @Override
            public void onNegativeClick() {
                super.onNegativeClick();
                // Cancelling closes the dialog without calling the listener.
                inputDialog.dismiss();
            }
        };
        inputDialog.setListener(confirmListener);
        getScopeContext().getNavigator().showDialog(inputDialog, TAG);
    }

    @Override
    public void addQuestionOption(OrderQuestionnaireModel.QuestionOption option) {
        // Closes the loading dialog opened when an option was selected, before the result is
        // shown.
        DialogManager.dismissLoading();
        evaluateBinder.showResult(option);
    }
}
