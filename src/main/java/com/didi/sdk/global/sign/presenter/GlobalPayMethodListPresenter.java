/*
 * Drives the payment-method list screen. initData either converts the caller's parameters locally
 * or fetches the list over RPC, then tells the view to show its content or an empty state. The
 * view field is used without a null check, so setView must run before initData or any request. The
 * converted page and the caller parameters are kept in fields and reused by selectChannel and by
 * the add-card flow. The jump methods launch card, PayPal, enterprise and web pages from the held
 * activity with fixed request codes, and a selection with a channel id other than -1 closes the
 * screen after 200 ms.
 */
package com.didi.sdk.global.sign.presenter;

import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.didi.hotpatch.Hack;
import com.didi.payment.creditcard.open.DidiCreditCardFactory;
import com.didi.payment.creditcard.open.DidiGlobalAddCardData;
import com.didi.payment.creditcard.open.DidiGlobalDeleteCardData;
import com.didi.payment.creditcard.open.DidiGlobalVerifyCardData;
import com.didi.sdk.global.DidiGlobalPayMethodListData;
import com.didi.sdk.global.enterprise.activity.EnterprisePaymentActivity;
import com.didi.sdk.global.paypal.activity.PayPalRouter;
import com.didi.sdk.global.sign.model.ConverterUtils;
import com.didi.sdk.global.sign.model.PayMethodRpcModel;
import com.didi.sdk.global.sign.model.bean.PayMethodPageResponse;
import com.didi.sdk.global.sign.model.data.PayMethodItemInfo;
import com.didi.sdk.global.sign.model.data.PayMethodPageInfo;
import com.didi.sdk.global.sign.view.IPayMethodListView;
import com.didi.sdk.pay.sign.util.SignUtil;
import com.didi.sdk.payment.R;
import com.didi.sdk.payment.view.browser.BrowserUtil;
import com.didichuxing.foundation.rpc.RpcService;

import java.io.IOException;

public class GlobalPayMethodListPresenter implements IPayMethodListPresenter<IPayMethodListView> {

    private FragmentActivity activity;
    private IPayMethodListView<PayMethodPageInfo> view;
    private PayMethodRpcModel rpcModel;
    /**
     * This holds the last converted page. selectChannel edits it and redraws, so calling
     * selectChannel before any data arrives passes null to ConverterUtils.
     */
    private PayMethodPageInfo pageInfo;
    /**
     * This is set only by initData with a non-null param; the add-card flow checks it for null
     * before copying from it.
     */
    private DidiGlobalPayMethodListData.PayMethodListParam listParam;

    public GlobalPayMethodListPresenter(FragmentActivity activity) {
        this.activity = activity;
        this.rpcModel = new PayMethodRpcModel(activity);
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    @Override
    public void setView(IPayMethodListView view) {
        this.view = view;
    }

    /**
     * A null param does nothing. Entries from unified pay or pay already carry their list, so no
     * RPC is made; every other entry fetches from the server without preselecting a channel.
     */
    public void initData(DidiGlobalPayMethodListData.PayMethodListParam param) {
        if (param != null) {
            listParam = param;
            if (listParam.from == DidiGlobalPayMethodListData.Entrance.FROM_UNIFIED_PAY
                    || listParam.from == DidiGlobalPayMethodListData.Entrance.FROM_PAY) {
                this.pageInfo = ConverterUtils.convertToPayMethodPageInfo(param);
                // Only payList is checked, so a page with promotions but no pay list still shows
                // as empty.
                if (this.pageInfo == null || this.pageInfo.payList == null) {
                    this.view.showEmptyView();
                } else {
                    this.view.showContentView();
                    this.view.updateContentView(pageInfo);
                }
            } else {
                requestDataFromServer();
            }
        }
    }

    /**
     * A channel id of -1 means nothing is preselected, and it also keeps the screen open after
     * loading.
     */
    public void requestDataFromServer() {
        requestDataFromServer(-1);
    }

    public void requestDataFromServer(int channelId) {
        requestDataFromServer(channelId, "");
    }

    public void requestDataFromServer(final int channelId, final String channelValue) {
        // The progress dialog appears before the call, and every callback outcome dismisses it
        // first.
        view.showProgressDialog(activity.getString(R.string.one_payment_global_net_toast_loading));
        rpcModel.requestPayMethodList(new RpcService.Callback<PayMethodPageResponse>() {
            {
                if (Boolean.FALSE) {
                    try {
                        System.out.println(Hack.class);
                    } catch (Throwable e) {}
                }
            }

            @Override
            public void onSuccess(PayMethodPageResponse response) {
                handleResponse(response);
            }

            @Override
            public void onFailure(IOException e) {
                // A network failure leaves an empty view, with no retry.
                view.dismissProgressDialog();
                view.showEmptyView();
            }

            // A null response, or any errno other than 0 or 101, shows the empty view. An errno of
            // 101 also calls promptLoginDialog with the server's errmsg. Only an errno of 0
            // rebuilds pageInfo from listParam plus the response and then applies the requested
            // channel.
            public void handleResponse(PayMethodPageResponse response) {
                view.dismissProgressDialog();
                if (response == null) {
                    view.showEmptyView();
                } else if (response.errno == 101) {
                    view.showEmptyView();
                    SignUtil.promptLoginDialog(activity, response.errmsg);
                } else if (response.errno == 0) {
                    pageInfo = ConverterUtils.convertToPayMethodPageInfo(listParam, response);
                    ConverterUtils.selectChannel(pageInfo, channelId, channelValue);
                    view.showContentView();
                    view.updateContentView(pageInfo);
                    // For example, refreshing with a real channel id selects it, redraws the list
                    // and backs out after 200 ms, whereas with -1 the screen stays open.
                    if (channelId != -1) {
                        goBackDelayed();
                    }
                } else {
                    view.showEmptyView();
                }
            }
        });
    }

    /**
     * This works on the page already loaded, without a new request. The empty channel value leaves
     * matching to the id alone.
     */
    public void selectChannel(int channelId) {
        ConverterUtils.selectChannel(pageInfo, channelId, "");
        view.updateContentView(pageInfo);
        if (channelId != -1) {
            goBackDelayed();
        }
    }

    /**
     * Chooses one of three card flows from the row state: a pending card opens verification (code
     * 6), a row that is unsigned or has no card index opens add-card (code 1), and any other row
     * opens card detail (code 2). Pending is checked first, so a pending row goes to verification
     * even when unsigned.
     */
    public void jumpToCreditCardActivity(PayMethodItemInfo info) {
        if (info != null) {
            if (info.cardStatus == PayMethodItemInfo.CardInfo.PENDING) {
                DidiGlobalVerifyCardData.VerifyCardParam param = new DidiGlobalVerifyCardData.VerifyCardParam();
                param.cardIndex = info.cardIndex;
                // The card number shown for verification comes from the row's name, not from
                // cardList.
                param.cardNo = info.name;
                DidiCreditCardFactory.createGlobalCreditCardApi().startVerifyBalanceActivity(activity, 6, param);
            } else if (!info.isSigned || TextUtils.isEmpty(info.cardIndex)) {
                DidiGlobalAddCardData.AddCardParam param = new DidiGlobalAddCardData.AddCardParam();
                // Without the caller's add-card parameters, the page launches with a freshly
                // constructed param.
                if (listParam != null && listParam.addCardParam != null) {
                    param.bindType = listParam.addCardParam.bindType;
                    param.isSignAfterOrder = listParam.addCardParam.isSignAfterOrder;
                    param.productLine = listParam.addCardParam.productLine;
                    param.orderId = listParam.addCardParam.orderId;
                }
                DidiCreditCardFactory.createGlobalCreditCardApi().startAddCreditCardActivity(activity, 1, param);
            } else {
                DidiGlobalDeleteCardData.DeleteCardParam param = new DidiGlobalDeleteCardData.DeleteCardParam();
                param.cardIndex = info.cardIndex;
                // Detail opens only when cardList has items. If no card matches the index, it
                // still opens with just the index, leaving cardNo and expiryDate unset; if the
                // list is empty, nothing opens.
                if (!TextUtils.isEmpty(param.cardIndex) && info.cardList != null && info.cardList.size() > 0) {
                    for (PayMethodItemInfo.CardInfo cardInfo : info.cardList) {
                        if (cardInfo != null && param.cardIndex.equals(cardInfo.cardIndex)) {
                            param.cardNo = cardInfo.cardNo;
                            param.expiryDate = cardInfo.expiryDate;
                            // The first matching card wins.
                            break;
                        }
                    }
                    DidiCreditCardFactory.createGlobalCreditCardApi().startCreditCardDetailActivity(activity, 2, param);
                }
            }
        }
    }

    public void jumpToPayPalPage(PayMethodItemInfo info) {
        if (info != null) {
            // A signed account opens PayPal details (code 4); otherwise the add-PayPal page opens
            // (code 3).
            if (info.isSigned) {
                PayPalRouter.launchPayPalDetailActivity(activity, 4);
            } else {
                PayPalRouter.launchAddPayPalActivity(activity, 3, true);
            }
        }
    }

    public void jumpToRulePageActivity(String ruleUrl) {
        // A missing link opens about:blank with an empty title instead of skipping navigation; the
        // description pages below follow the same rule.
        String url = TextUtils.isEmpty(ruleUrl) ? "about:blank" : ruleUrl;
        BrowserUtil.startInternalWebActivity(activity, "", url);
    }

    public void jumpToPosMachineDescriptionPage(PayMethodItemInfo info) {
        if (info != null) {
            String nextPageUrl = info.nextPageUrl;
            String url = TextUtils.isEmpty(nextPageUrl) ? "about:blank" : nextPageUrl;
            BrowserUtil.startInternalWebActivity(activity, "", url);
        }
    }

    public void jumpToCashDescriptionPage(PayMethodItemInfo info) {
        if (info != null) {
            String nextPageUrl = info.nextPageUrl;
            String url = TextUtils.isEmpty(nextPageUrl) ? "about:blank" : nextPageUrl;
            BrowserUtil.startInternalWebActivity(activity, "", url);
        }
    }

    public void jumpToEnterprisePage() {
        // Request code 5 identifies the enterprise page's result.
        EnterprisePaymentActivity.launch(activity, 5);
    }

    public void jumpToDiscountActivity(PayMethodItemInfo info) {
        if (info != null) {
            String nextPageUrl = info.nextPageUrl;
            String url = TextUtils.isEmpty(nextPageUrl) ? "about:blank" : nextPageUrl;
            BrowserUtil.startInternalWebActivity(activity, "", url);
        }
    }

    /**
     * Posting to the main looper runs onBackPressed on the UI thread, whichever thread calls this.
     * The 200 ms delay runs after the redraw already requested.
     */
    private void goBackDelayed() {
        if (activity != null) {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                {
                    if (Boolean.FALSE) {
                        try {
                            System.out.println(Hack.class);
                        } catch (Throwable e) {}
                    }
                }

                @Override
                public void run() {
                    activity.onBackPressed();
                }
            }, 200L);
        }
    }
}
