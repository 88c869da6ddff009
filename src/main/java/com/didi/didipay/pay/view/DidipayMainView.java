/*
 * Renders the payment summary screen and switches among three mutually exclusive panels: content,
 * loading/success and error. A controller drives it through the main-view interface: update fills
 * the amount, order text, first discount and chosen pay method from a pay-info model and shows
 * content, while the show methods swap panels. Clicks on the close icon, pay method row, discount
 * row and pay button go to one registered callback. The card picked during update is kept in a
 * field and handed to the coupon page, and while refreshing the pay button is swapped for an
 * animated spinner.
 */
package com.didi.didipay.pay.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.didi.didipay.pay.R;
import com.didi.didipay.pay.listenter.DidipayMainViewCallback;
import com.didi.didipay.pay.model.DidipayBalance;
import com.didi.didipay.pay.model.DidipayCardInfo;
import com.didi.didipay.pay.model.DidipayDiscountInfo;
import com.didi.didipay.pay.model.DidipayExtraInfo;
import com.didi.didipay.pay.model.DidipayGetPayInfo;
import com.didi.didipay.pay.model.DidipayOrderInfo;
import com.didi.didipay.pay.model.PayLoadState;
import com.didi.didipay.pay.util.DidipayMoneyTextUtil;
import com.didi.didipay.pay.view.errorstate.DidipayErrorStateView;
import com.didi.didipay.pay.view.loadingstate.DidipayLoadingStateView;
import com.didi.didipay.pay.view.widget.DidipayPayItemView;
import com.didi.didipay.pay.view.widget.DidipayTitleView;

public class DidipayMainView extends LinearLayout implements View.OnClickListener, IPayMainView {
    private DidipayTitleView titleView;
    private DidipayLoadingStateView loadingView;
    private DidipayErrorStateView errorView;

    private LinearLayout contentLayout;
    private LinearLayout loadingLayout;
    private LinearLayout errorLayout;

    private TextView amountText;
    private DidipayPayItemView orderItem;
    private DidipayPayItemView payMethodItem;
    private DidipayPayItemView discountItem;

    private TextView payButton;
    private ImageView payLoadingImage;

    /**
     * Set by updatePayMethod to the first selected, displayed card and not cleared anywhere here,
     * so it is null before any card is chosen or keeps a card from an earlier update; it is passed
     * to the coupon callback.
     */
    private DidipayCardInfo selectedCard;
    /**
     * Single callback slot; addListener replaces any earlier one, and onClick drops every click
     * while it is null.
     */
    private DidipayMainViewCallback callback;

    public DidipayMainView(Context context) {
        super(context);
        // initViews must run before any update or show call, since every field it assigns is later
        // dereferenced without null checks.
        initViews();
    }


    /**
     * The constructor of the LinearLayout.
     *
     * @param context The context of the LinearLayout.
     * @param attrs   The attribute of the LinearLayout.
     */
    public DidipayMainView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }


    /**
     * Initializes all views of the DidipayMainView.
     */
    private void initViews() {
        // Inflating with this as root attaches the layout's children to this LinearLayout, so the
        // findViewById calls below resolve against it.
        LayoutInflater.from(getContext()).inflate(R.layout.didipay_main, this);

        // initializes all layouts.
        contentLayout = findViewById(R.id.didipay_main_contentlayout);

        loadingLayout = findViewById(R.id.didipay_main_loadinglayout);
        loadingView = findViewById(R.id.didipay_main_loadinglayout_view);

        errorLayout = findViewById(R.id.didipay_main_errlayout);
        errorView = findViewById(R.id.didipay_main_errlayout_view);

        titleView = findViewById(R.id.didipay_main_title);

        amountText = findViewById(R.id.didipay_main_amount);

        orderItem = findViewById(R.id.didipay_main_order);

        payMethodItem = findViewById(R.id.didipay_main_pay_method);
        // Only the pay-method and discount rows get this view as listener here; the close icon
        // gets it in initTitle and the pay button only later in updatePayButton.
        payMethodItem.setOnClickListener(this);

        discountItem = findViewById(R.id.didipay_main_discount);
        discountItem.setOnClickListener(this);

        payButton = findViewById(R.id.didipay_main_paybtn);
        payLoadingImage = findViewById(R.id.didipay_pay_loading);

        initTitle();
    }

    /**
     * Initializes the title view of the DidipayMainView.
     */
    private void initTitle() {
        titleView.setLeftIcon(R.drawable.didipay_title_close);
        // Close clicks reach onClick, which recognizes them by the didipay_title_left_layout id.
        titleView.setLeftClickListener(this);
        titleView.setDrawable(getResources().getDrawable(R.mipmap.didipay_pay_icon));
    }

    /**
     * Updates the order info on the view.
     *
     * @param order    The info of the order.
     * @param isCancel Whether to show the "no coupon used" text when there is no discount.
     */
    private void updateOrder(DidipayOrderInfo order, boolean isCancel) {
        if (order != null) {
            // Empty fields leave the previous text in place, so a later update with a blank amount
            // or body keeps the old values on screen.
            if (!TextUtils.isEmpty(order.amount_info)) {
                amountText.setText(DidipayMoneyTextUtil.getMoneySS(order.amount_info));
            }
            if (!TextUtils.isEmpty(order.body)) {
                orderItem.setRightText(order.body);
            }
            // Only the first discount entry is shown; with two discounts the second is ignored.
            // The row is then tinted and gets a right icon.
            if (order.discounts_info != null && order.discounts_info.size() > 0) {
                DidipayDiscountInfo discountInfo = order.discounts_info.get(0);
                discountItem.setLeftText(discountInfo.title);
                discountItem.setRightText(discountInfo.info);
                discountItem.setTextColor(R.color.color_FC9153);
                discountItem.setRightIcon(true);
            } else {
                // With no discounts the row is reset, and only when isCancel is true does it show
                // the no-coupon text instead of staying blank.
                discountItem.resetText();
                if (isCancel) {
                    discountItem.setRightText(getResources().getString(R.string.didipay_coupon_no_use));
                }
            }
        }
    }

    /**
     * Updates the payment way info on the view.
     *
     * @param payInfo The pay info holding the balances and bank cards.
     */
    private void updatePayMethod(DidipayGetPayInfo payInfo) {
        // Returns early, leaving the row text and selectedCard unchanged, when no entry in either
        // list is both selected and displayed.
        if (isPayMethodEmpty(payInfo)) {
            return;
        }
        DidipayBalance balance = null;
        DidipayCardInfo signCard = null;
        // The first balance that is both selected and displayed wins; later ones are skipped.
        if (payInfo.balance_list != null) {
            for (DidipayBalance temp : payInfo.balance_list) {
                if (temp.isSelected() && temp.isDisplay()) {
                    balance = temp;
                    break;
                }
            }
        }
        if (payInfo.bank_card_list != null) {
            for (DidipayCardInfo temp : payInfo.bank_card_list) {
                if (temp.isSelected() && temp.isDisplay()) {
                    // The first selected, displayed card always becomes selectedCard, but it
                    // supplies the row text only when needSign is false. Example: no selected
                    // balance plus a selected card that needs signing leaves the row text as it
                    // was while selectedCard points to that card.
                    if (!temp.needSign()) {
                        signCard = temp;
                    }
                    selectedCard = temp;
                    break;
                }
            }
        }
        // A selected balance takes priority over any card for the row text, even when a card is
        // also selected.
        if (balance != null) {
            payMethodItem.setRightText(balance.balance_name);
        } else if (signCard != null) {
            payMethodItem.setRightText(signCard.dispay_name);
        }
    }

    /**
     * Judges whether there is no selected and displayed payment method.
     *
     * @param payInfo The pay info holding the balances and bank cards.
     * @return True: empty. False: not empty.
     */
    private boolean isPayMethodEmpty(DidipayGetPayInfo payInfo) {
        // && binds tighter than ||, so this is true when payInfo is null or when both lists are
        // null or empty; one non-empty list is enough to go on to the scans below.
        if (payInfo == null
                || (payInfo.balance_list == null || payInfo.balance_list.size() == 0)
                && (payInfo.bank_card_list == null || payInfo.bank_card_list.size() == 0)) {
            return true;
        }
        if (payInfo.balance_list != null) {
            for (DidipayBalance temp : payInfo.balance_list) {
                if (temp.isDisplay() && temp.isSelected()) {
                    return false;
                }
            }
        }
        if (payInfo.bank_card_list != null) {
            for (DidipayCardInfo temp : payInfo.bank_card_list) {
                if (temp.isDisplay() && temp.isSelected()) {
                    return false;
                }
            }
        }
        // Reached when the lists have entries but none is both displayed and selected.
        return true;
    }


    private boolean isValidText(String text) {
        return text != null && !text.toLowerCase().equals("null") && !TextUtils.isEmpty(text);
    }


    private void updatePayButton(DidipayExtraInfo extraInfo) {
        if (extraInfo != null) {
            // The pay button gets its click listener only once extra info arrives, so before an
            // update carrying it, taps on the button do nothing.
            payButton.setOnClickListener(this);
            payButton.setText(extraInfo.pay_btn_desc);
        }
    }

    @Override
    public void update(DidipayGetPayInfo payInfo, boolean isCancel) {
        // A null payInfo is ignored entirely, leaving whichever panel is current (loading, error
        // or content) on screen.
        if (payInfo != null) {
            // Showing content first also puts the pay button back in place of the spinner through
            // setPayLoadState.
            showContent();
            updateOrder(payInfo.order_info, isCancel);
            updatePayMethod(payInfo);
            updatePayButton(payInfo.extra_info);
        }
    }

    /**
     * Shows the content layout of the DidipayMainView.
     */
    private void showContent() {
        contentLayout.setVisibility(VISIBLE);
        loadingLayout.setVisibility(GONE);
        errorLayout.setVisibility(GONE);
        setPayLoadState(PayLoadState.NORMAL);
    }

    /**
     * Shows the loading and hides others of the DidipayMainView.
     */
    @Override
    public void showLoading() {

        contentLayout.setVisibility(GONE);
        loadingLayout.setVisibility(VISIBLE);
        errorLayout.setVisibility(GONE);
        loadingView.changeState(DidipayLoadingStateView.State.LOADING_STATE);
        loadingView.setText(getResources().getString(R.string.didipay_loding_main_text));
    }

    @Override
    public void showRefreshing() {

        // Unlike showLoading, refreshing keeps the content panel visible and only swaps the pay
        // button for the spinner.
        contentLayout.setVisibility(VISIBLE);
        loadingLayout.setVisibility(GONE);
        errorLayout.setVisibility(GONE);
        setPayLoadState(PayLoadState.LOADING);
    }

    /**
     * Shows the error layout with the new config.
     *
     * @param errMsg           The specified error message.
     * @param failViewListener The click listener of the error view.
     */
    @Override
    public void showError(String errMsg, DidipayErrorStateView.ClickListener failViewListener) {
        contentLayout.setVisibility(GONE);
        loadingLayout.setVisibility(GONE);
        errorLayout.setVisibility(VISIBLE);

        // A fresh config is built on each call with fixed cancel and retry labels and icon; only
        // the message varies.
        DidipayErrorStateView.Config config = new DidipayErrorStateView.Config();
        config.message = errMsg;
        config.cancelText = getResources().getString(R.string.didipay_error_cancel);
        config.confirmText = getResources().getString(R.string.didipay_error_retry);
        config.icon = R.mipmap.didipay_ic_error;

        errorView.setupView(config);
        errorView.setFailViewClickListener(failViewListener);
    }

    /**
     * Shows the payment success layout.
     */
    @Override
    public void showSuccess() {
        contentLayout.setVisibility(GONE);
        // Success reuses the loading panel by switching its state rather than using a separate
        // layout.
        loadingLayout.setVisibility(VISIBLE);
        errorLayout.setVisibility(GONE);

        loadingView.changeState(DidipayLoadingStateView.State.SUCCESS_STATE);
        loadingView.setText(getResources().getString(R.string.didipay_success_text));
    }

    /**
     * Adds a DidipayMainViewCallback to the DidipayMainView.
     *
     * @param callback The DidipayMainViewCallback to be added.
     */
    @Override
    public void addListener(DidipayMainViewCallback callback) {
        this.callback = callback;
    }

    /**
     * These buttons include close, pay, discount pay method and so on.
     *
     * @param v The view that is clicked.
     */
    @Override
    public void onClick(View v) {
        if (callback == null)
            return;
        if (v.getId() == R.id.didipay_title_left_layout) {//close
            callback.onClose();
        } else if (v.getId() == R.id.didipay_main_pay_method) {//cardlist
            callback.gotoCardlistPage();
        } else if (v.getId() == R.id.didipay_main_discount) {//coupon
            // selectedCard may be null here when no update has yet found a selected, displayed
            // card.
            callback.gotoCouponPage(selectedCard);
        } else if (v.getId() == R.id.didipay_main_paybtn) {//paybtn click
            callback.doPay();
        }
    }

    @Override
    public View getView() {
        return this;
    }


    /**
     * Changes the pay loading view and button according to the pay load state.
     *
     * @param state The payment state.
     */
    private void setPayLoadState(PayLoadState state) {
        // The image's drawable must be an AnimationDrawable or this cast throws; states other than
        // LOADING and NORMAL leave both views unchanged.
        if (state == PayLoadState.LOADING) {//loading
            payButton.setVisibility(GONE);
            payLoadingImage.setVisibility(VISIBLE);
            ((AnimationDrawable) payLoadingImage.getDrawable()).start();
        } else if (state == PayLoadState.NORMAL) {//normal
            payButton.setVisibility(VISIBLE);
            payLoadingImage.setVisibility(GONE);
        }
    }
}
