/*
 * Runs the payment home page. It builds the main view, fetches pay info, and on each pay-info
 * response (onPayInfoEvent) chooses one path: the bind-card web page, the card list, the password
 * step, or waiting on the page. The user's choice is kept in payInfo as "1"/"0" selected flags on
 * balances, cards and discounts. getSelectedPayParams turns those flags into the next pay-info
 * request. The card-list, coupon and password pages open through onNewPresenter with a request
 * code and report back in onActivityResult, which updates the selection and refreshes. The flags
 * cardListChanged and moneyNotEnough carry a decision across a refresh, so the next response
 * triggers the password step or the card list.
 */
package com.didi.didipay.pay.presenter.impl;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.didi.didipay.pay.DidipayQueryManager;
import com.didi.didipay.pay.DidipayTask;
import com.didi.didipay.pay.R;
import com.didi.didipay.pay.activity.DidipayWebActivity;
import com.didi.didipay.pay.listenter.DidipayMainViewCallback;
import com.didi.didipay.pay.model.DidipayBalance;
import com.didi.didipay.pay.model.DidipayCardInfo;
import com.didi.didipay.pay.model.DidipayCardItem;
import com.didi.didipay.pay.model.DidipayDiscount;
import com.didi.didipay.pay.model.DidipayGetPayInfo;
import com.didi.didipay.pay.net.DidipayHttpManager;
import com.didi.didipay.pay.net.response.DidipayPayInfoResponse;
import com.didi.didipay.pay.presenter.IPresenter;
import com.didi.didipay.pay.util.DidipayLog;
import com.didi.didipay.pay.util.DidipayUIThreadUtil;
import com.didi.didipay.pay.view.DidipayMainView;
import com.didi.didipay.pay.view.IPayMainView;
import com.didi.didipay.pay.view.errorstate.DidipayErrorStateView;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 支付主页Presenter
 */
public class MainPresenter extends IPresenter<IPayMainView> {

    /**
     * Both are assigned only when getContext() is non-null in onCreate. activity is cleared again
     * in onDestroy.
     */
    private IPayMainView mainView;
    private Activity activity;

    /**
     * Result codes set on the hosting activity as it finishes. CANCEL comes from onClose;
     * PAYSUCCESS comes from onPayComplete and from a successful query.
     */
    public static final int RESULT_CODE_CANCEL = 4609;
    public static final int RESULT_CODE_PAYFAIL = 4610;
    public static final int RESULT_CODE_PAYSUCCESS = 4611;

    /**
     * Request codes for child pages; each is a separate case in onActivityResult, so they must
     * stay distinct. requestCodePay belongs to the bind-card web page.
     */
    public static final int REQUEST_CODE_CARDLIST = 4353;
    public static final int REQUEST_CODE_PSD = 4354;
    private final int requestCodePay = 4355;
    public static final int REQUEST_CODE_COUPON = 4356;


    /**
     * Read once in onCreate from the DidipayTask singleton and null-checked before every use.
     */
    private DidipayTask.CallBack payCallback;
    /**
     * Replaced on every pay-info response, including failed ones. The selection methods change its
     * flags in place, so the next refresh request carries the user's choice.
     */
    private DidipayGetPayInfo payInfo;

    // 从选择卡页返回后，是否发生过更改
    private boolean cardListChanged = false;

    // 余额不足，则重新走一遍选卡流程
    private boolean moneyNotEnough = false;

    // 没有使用优惠券
    private boolean noCouponSelected = false;


    /**
     * Passing false to loadPayInfo sends an empty selection, so the first response carries the
     * server's own default selection.
     */
    @Override
    public void onCreate() {
        // create new view
        if (getContext() != null) {
            mainView = new DidipayMainView(getContext());
            activity = (Activity) getContext();
        }
        mainView.addListener(viewCallback);
        setView(mainView);
        payCallback = DidipayTask.getInstance().getPayListener();
        loadPayInfo(false);
    }

    @Override
    public void onDestroy() {
        // With activity null, onPayComplete and the delayed success runnable skip setResult and
        // finish.
        activity = null;
    }

    /**
     * Finishes the page with the success code first, then tells the pay listener.
     */
    public void onPayComplete(){
        if (activity != null) {
            activity.setResult(RESULT_CODE_PAYSUCCESS);
            activity.finish();
        }
        if (payCallback != null) {
            payCallback.onSuccess();
        }
    }

    /**
     * 页面支付状态入口
     */
    public void onPayInfoEvent(DidipayPayInfoResponse payInfoResponse) {
        // This is kept even when the response failed. The retry button then builds its parameters
        // from it; if it is null, getSelectedPayParams returns null.
        payInfo = payInfoResponse.payInfo;
        if (payInfoResponse.isSuccess()) {
            mainView.update(payInfoResponse.payInfo, noCouponSelected);
            // canPayDirectly(false) is true when payInfo is missing, both lists are empty, or
            // nothing in either list is visible. In those cases the user is sent straight to the
            // bind-card page.
            if(canPayDirectly(false)){
                gotoBindCard();
            }else {
                // The page waits for the user unless the card list or bind page changed something.
                // If nothing is displayable, or the password step reported not enough money, the
                // card list opens. moneyNotEnough is then cleared so this happens once. Example:
                // MONEY_NOT_ENOUGH leads to refreshPayInfo(true); the response comes here and
                // opens the card list once.
                if (hasDisplayablePayMethod() && !moneyNotEnough) {
                    if (cardListChanged) {
                        // 如果返回列表过，需要校验密码
                        checkPasswordAndPay();
                    }
                } else {
                    // 没有可用卡，跳转列表页
                    openCardListPage();
                    moneyNotEnough = false;
                }
            }
        } else {
            // 支付信息获取失败
            mainView.showError(payInfoResponse.error_msg, new DidipayErrorStateView.ClickListener() {
                @Override
                public void onCancel() {
                    viewCallback.onClose();
                }

                @Override
                public void onConfirm() {
                    // reload pay info with the current selection
                    loadPayInfo(true);
                }
            });
        }
    }

    /**
     * 获取支付信息
     */
    private void loadPayInfo(boolean isRefresh) {
        // Shows the full loading state, while refreshPayInfo shows only the refreshing state. In
        // both, isRefresh true sends the serialized selection (null when nothing is selected), and
        // false sends an empty selection.
        mainView.showLoading();
        if (isRefresh) {
            DidipayHttpManager.getInstance().getPayinfo(getSelectedPayParams());
        } else {
            DidipayHttpManager.getInstance().getPayinfo("");
        }
    }

    /**
     * 刷新payinfo中的选中信息
     */
    private void refreshPayInfo(boolean isRefresh) {
        mainView.showRefreshing();
        if (isRefresh) {
            DidipayHttpManager.getInstance().getPayinfo(getSelectedPayParams());
        } else {
            DidipayHttpManager.getInstance().getPayinfo("");
        }
    }

    /**
     * 选择卡片逻辑处理
     */
    private void selectCardItem(DidipayCardItem cardItem) {
        // Does nothing without an item or pay info. A balance item selects the matching balance by
        // account_id and clears every other balance. A card item does the same by card_id in the
        // card list. The other list keeps its flags. Example: choosing card B from A, B, C gives
        // A="0", B="1", C="0".
        if (cardItem == null || payInfo == null) {
            return;
        }
        // 选中余额
        if (cardItem.isMoney() && payInfo.balance_list != null && payInfo.balance_list.size() > 0) {
            for (DidipayBalance balance : payInfo.balance_list) {
                if (cardItem.account_id.equals(balance.account_id)) {
                    // 选中
                    balance.selected = "1";
                } else {
                    // 取消选中
                    balance.selected = "0";
                }
            }
        }
        if (cardItem.isCard() && payInfo.bank_card_list != null && payInfo.bank_card_list.size() > 0) {
            for (DidipayCardInfo card : payInfo.bank_card_list) {
                if (cardItem.card_id.equals(card.card_id)) {
                    // 选中
                    card.selected = "1";
                } else {
                    // 取消选中
                    card.selected = "0";
                }
            }
        }

    }

    /**
     * refresh cur selected coupon
     */
    public void refreshCurSelectedCoupon(DidipayDiscount refreshDiscount) {
        // 更新当前卡选中的优惠券
        // 用户选择的券
        if (payInfo != null && payInfo.bank_card_list != null && payInfo.bank_card_list.size() > 0) {
            // Only the discounts of the selected card change. A null rights_no on refreshDiscount
            // means "no coupon": every discount is cleared and noCouponSelected is set, which
            // mainView.update later receives. Otherwise only the matching rights_no is marked.
            // noCouponSelected changes only when the selected card has a discount list, and
            // refreshDiscount must then be non-null.
            for (DidipayCardInfo info : payInfo.bank_card_list) {
                if (info.isSelected()) {
                    if (info.getDiscountList() != null) {
                        // 找到选中卡，并且卡有优惠券
                        for (DidipayDiscount payDiscount : info.getDiscountList()) {
                            if (null == refreshDiscount.rights_no) {
                                noCouponSelected = true;
                                payDiscount.selected = "0";
                            } else {
                                noCouponSelected = false;
                                // 判断是不是用户选择的券
                                if (refreshDiscount.rights_no.equals(payDiscount.rights_no)) {
                                    payDiscount.selected = "1";
                                } else {
                                    // 取消选中
                                    payDiscount.selected = "0";
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 支付选中参数
     */
    private String getSelectedPayParams() {
        // Builds a JSON array with one object per selected balance (detail_type), per selected
        // card (detail_type, card_id), and, after each selected card, one per selected coupon
        // (detail_type, rights_no). Example: one selected balance plus a selected card with one
        // selected coupon gives three objects.
        JSONArray payArray = new JSONArray();
        if (payInfo != null && (payInfo.bank_card_list != null || payInfo.balance_list != null)) {
            try {
                //选择余额
                if (payInfo.balance_list != null)
                for (DidipayBalance balance : payInfo.balance_list) {
                    if (balance.isSelected()) {
                        JSONObject pay = new JSONObject();
                        pay.put("detail_type", balance.detail_type);
                        payArray.put(pay);
                    }
                }
                // 选择卡，优惠券
                if (payInfo.bank_card_list != null)
                for (DidipayCardInfo card : payInfo.bank_card_list) {
                    if (card.isSelected()) {
                        JSONObject pay = new JSONObject();
                        pay.put("detail_type", card.detail_type);
                        pay.put("card_id", card.card_id);
                        payArray.put(pay);
                        //优惠券
                        if (card.getDiscountList() != null) {
                            for (DidipayDiscount coupon : card.getDiscountList()) {
                                if (coupon.isSelected()) {
                                    JSONObject pay2 = new JSONObject();
                                    pay2.put("detail_type", coupon.detail_type);
                                    pay2.put("rights_no", coupon.rights_no);
                                    payArray.put(pay2);
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // An empty array becomes null rather than "[]". So a request with nothing selected
            // matches the no-payInfo case.
            if (payArray.length() == 0) {
                return null;
            } else {
                return payArray.toString();
            }
        }
        return null;
    }


    //****************************事件回调**********************************
    private DidipayMainViewCallback viewCallback = new DidipayMainViewCallback() {
        /**
         * 进入支付管理页
         */
        @Override
        public void gotoCardlistPage() {
            openCardListPage();
        }

        /**
         * 进入选择优惠券页
         */
        @Override
        public void gotoCouponPage(DidipayCardInfo cardInfo) {
            openCouponPage(cardInfo);
        }

        // canPayDirectly(true) also treats visible cards that need signing as unusable, so they
        // lead to the bind page too. Otherwise the card list opens if nothing is displayable; if
        // something is, the password step or pay starts.
        @Override
        public void doPay() {
            if (canPayDirectly(true)) {
                gotoBindCard();
            } else {
                if (!hasDisplayablePayMethod()) {
                    // 如果当前无可用的支付卡,跳转卡选择页面
                    openCardListPage();
                } else {
                    // 如果当前有选中卡，则走发送支付请求的逻辑
                    checkPasswordAndPay();
                }
            }

        }

        // Finishes with the cancel code, then notifies the pay listener.
        @Override
        public void onClose() {
            activity.setResult(RESULT_CODE_CANCEL);
            activity.finish();
            if (payCallback != null) {
                payCallback.onCancel();
            }
        }
    };


    //******************************页面跳转逻辑**************************
    private void openCardListPage() {
        //跳转至卡列表
        CardListPresenter cardListPresenter = new CardListPresenter();
        // The card list receives the whole payInfo; its choice comes back under
        // REQUEST_CODE_CARDLIST.
        onNewPresenter(cardListPresenter, REQUEST_CODE_CARDLIST, payInfo);
    }

    /**
     * The coupon page receives only the given card; its choice comes back under
     * REQUEST_CODE_COUPON as key_coupon_selected.
     */
    private void openCouponPage(DidipayCardInfo cardInfo) {
        CouponPresenter couponPresenter = new CouponPresenter();
        onNewPresenter(couponPresenter, REQUEST_CODE_COUPON, cardInfo);
    }


    /**
     * 检查是否需要密码,进行支付
     */
    private void checkPasswordAndPay() {
        // 如果需要密码，进行密码校验
        cardListChanged = false;
        // cardListChanged was cleared just above, so the next response does not start this step
        // again. Without a password, startPay sends prepay with an empty password.
        if (payInfo.isNeedPsd()) {
            PasswordPresenter passwordPresenter = new PasswordPresenter();
            onNewPresenter(passwordPresenter, REQUEST_CODE_PSD, payInfo);
        } else {
            startPay();
        }
    }

    /**
     * 跳转至绑卡页面
     */
    private void gotoBindCard() {
        // Without a bind URL in extra_info, the page logs and stays where it is.
        String url = getBindCardUrl();
        if (TextUtils.isEmpty(url)) {
            DidipayLog.e("checkPayStatus mPayInfo err!");
            return;
        }
        // A return with KEY_RESULT_SUCCESS under requestCodePay reloads payinfo in onActivityResult.
        gotoH5Activity((Activity) getContext(), url, requestCodePay);
    }

    /**
     * 发起支付
     */
    private void startPay() {
        // Shows loading, registers this page's query listener, then sends prepay. If extra_info is
        // null, no prepay is sent.
        DidipayLog.d("startPay: ");
        mainView.showLoading();
        DidipayQueryManager.getInstance().setQueryListener(new DidipayQueryManager.DidipayQueryListener() {
            @Override
            public void onPrepayError(final int code, String message) {
                // Confirm either refetches pay info (444) or calls startPay again, which registers
                // a new listener and sends a new prepay.
                mainView.showError(message, new DidipayErrorStateView.ClickListener() {
                    @Override
                    public void onCancel() {
                        viewCallback.onClose();
                    }

                    @Override
                    public void onConfirm() {
                        if (444 == code) { // get payinfo again, and refresh view
                            loadPayInfo(true);
                        } else { // retry prepay
                            startPay();
                        }
                    }
                });
            }

            @Override
            public void onQuerySuccess() {
                // The success state stays on screen for 2000 ms. Then the pay listener is told
                // first, and the activity is finished second, if it still exists.
                mainView.showSuccess();
                DidipayUIThreadUtil.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (payCallback != null) {
                            payCallback.onSuccess();
                        }
                        if (activity != null) {
                            activity.setResult(RESULT_CODE_PAYSUCCESS);
                            activity.finish();
                        }
                    }
                }, 2000);
            }

            @Override
            public void onQueryEnd() {
                // Confirm resumes the same query with the listener already registered; no new
                // prepay is sent.
                mainView.showError(activity.getResources().getString(R.string.didipay_query_error)
                        , new DidipayErrorStateView.ClickListener() {
                            @Override
                            public void onCancel() {
                                viewCallback.onClose();
                            }

                            @Override
                            public void onConfirm() {
                                // query timeout, continue query
                                mainView.showLoading();
                                DidipayQueryManager.getInstance().startQuery();
                            }
                        });
            }
        });

        if (payInfo.extra_info != null) {
            DidipayHttpManager.getInstance().prepay("", payInfo.extra_info.pay_type_detail);
        }
    }

    /**
     * 是否还有可用支付方式
     */
    private boolean hasDisplayablePayMethod() {
        // A balance counts if it is displayed or selected. A card must also not need signing. Both
        // lists are iterated when present.
        if (payInfo.balance_list != null)
        for (DidipayBalance balance : payInfo.balance_list) {
            // Any balance that is displayed or selected is enough; a card also has to not need
            // signing. Callers reach this only after canPayDirectly returned false, which means
            // payInfo is non-null.
            if (balance.isDisplay() || balance.isSelected()) {
                return true;
            }
        }
        if (payInfo.bank_card_list != null)
        for (DidipayCardInfo card : payInfo.bank_card_list) {
            if ((card.isDisplay() || card.isSelected())) {
                if (!card.needSign()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 是否直接跳转绑卡页（没有可见的余额和可用的银行卡）
     */
    private boolean canPayDirectly(boolean checkSign) {
        // Returns true when no balance is visible and every visible card needs signing, given
        // checkSign. Example: one visible balance gives false. Two visible cards that both need
        // signing give true with checkSign and false without it.
        if (payInfo == null || (isBankCardListEmpty() && isBalanceListEmpty())) { // 没有支付信息或两者都为空时返回true
            return true;
        }
        boolean canPay = true;
        //余额非空
        if (!isBalanceListEmpty()) {
            //判断余额列表是否全部不可见
            for (DidipayBalance balance : payInfo.balance_list) {
                if (!balance.isInVisible()) {
                    canPay = false;
                    break;
                }
            }
        }
        //银行卡非空并且余额列表均不可用
        if (!isBankCardListEmpty() && canPay) {
            //检查所有可见的银行卡
            for (DidipayCardInfo cardInfo : payInfo.bank_card_list) {
                if (!cardInfo.isInVisible()) {
                    // 校验签约时，需要签约的卡仍返回true
                    canPay = checkSign && cardInfo.needSign();
                    if (!canPay) {
                        break;
                    }
                }
            }
        }
        return canPay;
    }

    /**
     * A null list and an empty list are treated the same.
     */
    private boolean isBankCardListEmpty() {
        return payInfo.bank_card_list == null || payInfo.bank_card_list.size() == 0;
    }

    private boolean isBalanceListEmpty() {
        return payInfo.balance_list == null || payInfo.balance_list.size() == 0;
    }


    /**
     * Returns null when any link in the chain is missing; gotoBindCard then stays on the page.
     */
    private String getBindCardUrl() {
        if (payInfo != null && payInfo.extra_info != null && payInfo.extra_info.bindCardInfo != null) {
            return payInfo.extra_info.bindCardInfo.bind_card_url;
        }
        return null;
    }


    /**
     * Checks order-level discounts, not the selected card's list. The coupon result uses it to
     * decide whether a no-coupon choice still needs a refresh.
     */
    private boolean isDiscountEmpty() {
        return payInfo == null || payInfo.order_info == null || payInfo.order_info.discounts_info == null || payInfo.order_info.discounts_info.isEmpty();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // 选卡页返回
            case REQUEST_CODE_CARDLIST:
                // RESULT_CODE_CARD_SELECTED: a card was chosen. RESULT_CODE_BIND_SUCCESS: the list
                // changed without a choice, so the selection is dropped.
                if (resultCode == CardListPresenter.RESULT_CODE_CARD_SELECTED) {
                    // 选卡选中，刷新页面
                    DidipayCardItem cardItem = (DidipayCardItem) data.getSerializableExtra("key_card_selected");
                    // The selection is applied locally first, then refreshPayInfo(true) sends it
                    // to the server.
                    if (cardItem != null) {
                        selectCardItem(cardItem);
                        refreshPayInfo(true);
                    }
                } else if (resultCode == CardListPresenter.RESULT_CODE_BIND_SUCCESS) {
                    // 返回列表过
                    cardListChanged = true;
                    // 选卡页刷新，刷新页面
                    refreshPayInfo(false);
                }

                break;
            // RESULT_CODE_CLOSE falls through both checks, so closing the password page leaves the
            // main page as it is.
            case REQUEST_CODE_PSD:
                if (resultCode == PasswordPresenter.RESULT_CODE_REFRESH) {
                    // 刷新payinfo
                    refreshPayInfo(true);
                } else if (resultCode == PasswordPresenter.RESULT_CODE_MONEY_NOT_ENOUGH) {
                    // 余额不足，重新发起pay,拉新的入口
                    moneyNotEnough = true;
                    // The refresh response then reaches onPayInfoEvent with moneyNotEnough set,
                    // which opens the card list.
                    refreshPayInfo(true);
                }
                break;
            case REQUEST_CODE_COUPON:
                if (resultCode == CouponPresenter.RESULT_CODE_COUPON_SELECTED) {
                    DidipayDiscount selectedDiscount = (DidipayDiscount) data.getSerializableExtra("key_coupon_selected");
                    // The refresh is skipped only when the chosen discount has no rights_no and
                    // the order has no discounts. Example: choosing "no coupon" on an order
                    // without discounts changes nothing.
                    if (selectedDiscount != null && (!TextUtils.isEmpty(selectedDiscount.rights_no) || !isDiscountEmpty())) {
                        refreshCurSelectedCoupon(selectedDiscount);
                        refreshPayInfo(true);
                    }
                }
                break;
            //  绑卡页返回逻辑
            case requestCodePay:
                if (resultCode == DidipayWebActivity.KEY_RESULT_SUCCESS) {
                    // With cardListChanged set, the reload response goes on to the password step
                    // if a method is displayable. The reload uses the server's default selection.
                    cardListChanged = true;
                    // 绑卡返回，刷新页面
                    loadPayInfo(false);
                }
                break;
        }

    }
}
