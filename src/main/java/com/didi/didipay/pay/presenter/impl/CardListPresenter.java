/*
 * Presents the card list screen and reports the user's choice back to the main flow through
 * onMainBack under MainPresenter.REQUEST_CODE_CARDLIST. onCreate builds the view and attaches the
 * callback; update then stores the pay info that the callback later reads for the binding and
 * upgrade URLs. Binding and upgrade open web pages whose results return through onActivityResult,
 * where a success is reported without finishing this screen.
 */
package com.didi.didipay.pay.presenter.impl;

import android.app.Activity;
import android.content.Intent;

import com.didi.didipay.pay.activity.DidipayWebActivity;
import com.didi.didipay.pay.listenter.DidipayCardlistViewCallback;
import com.didi.didipay.pay.model.DidipayCardItem;
import com.didi.didipay.pay.model.DidipayGetPayInfo;
import com.didi.didipay.pay.presenter.IPresenter;
import com.didi.didipay.pay.view.DidipayCardListView;
import com.didi.didipay.pay.view.ICardListView;
import com.didi.hotpatch.Hack;

public class CardListPresenter extends IPresenter<ICardListView> {
    /**
     * Intent extra key holding the selected DidipayCardItem.
     */
    public static final String KEY_CARD_SELECTED = "key_card_selected";
    /**
     * Result codes passed to onMainBack; close and selection finish this screen, while bind
     * success does not.
     */
    public static final int RESULT_CODE_CLOSE = 8193;
    public static final int RESULT_CODE_CARD_SELECTED = 8194;
    public static final int RESULT_CODE_BIND_SUCCESS = 8195;

    private Activity activity;
    private ICardListView cardListView;
    private DidipayGetPayInfo payInfo;

    /**
     * Request codes for the web pages; as compile-time constants they can serve as case labels in
     * onActivityResult.
     */
    private final int bindCardRequestCode = 0x3001;
    private final int upgradeCardRequestCode = 0x3002;

    private DidipayCardlistViewCallback callback = new DidipayCardlistViewCallback() {
        {
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {}
            }
        }

        @Override
        public void onClose() {
            // 选择卡之后,支持直接返回至主流程
            if (cardListView.isCardAvaliable()) {
                onMainBack(CardListPresenter.this, MainPresenter.REQUEST_CODE_CARDLIST,
                        RESULT_CODE_CLOSE, null, true);
            } else {
                // Without an available card the host activity is finished instead of returning to
                // the main flow; activity is set only in update, so update must have run.
                activity.finish();
            }
        }

        @Override
        public void onCardSelected(DidipayCardItem cardInfo) {
            // Cards not marked for display are ignored, so tapping them returns nothing.
            if (cardInfo.isDisplay()) {
                Intent intent = new Intent();
                intent.putExtra(KEY_CARD_SELECTED, cardInfo);
                onMainBack(CardListPresenter.this, MainPresenter.REQUEST_CODE_CARDLIST,
                        RESULT_CODE_CARD_SELECTED, intent, true);
            }
        }

        @Override
        public void gotoBinding() {
            // Both web actions read the payInfo stored by update and do nothing when the extra
            // info or the bind-card info is missing.
            if (payInfo.extra_info != null && payInfo.extra_info.bindCardInfo != null) {
                gotoH5Activity((Activity) getContext(), payInfo.extra_info.bindCardInfo.bind_card_url, bindCardRequestCode);
            }
        }

        @Override
        public void upgradeCard(String card_id) {
            if (payInfo.extra_info != null && payInfo.extra_info.bindCardInfo != null) {
                // The card id is appended to the sign URL before buildH5Url adds utm parameters,
                // so u?a=1 with card 7 becomes u?a=1&cardId=7&utmSource=...
                gotoH5Activity((Activity) getContext(), payInfo.extra_info.bindCardInfo.card_sign_url
                        +"&cardId=" + card_id, upgradeCardRequestCode);
            }
        }

    };

    public CardListPresenter() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    @Override
    public void update(Object data) {
        // Refreshed on every update, even with null data, which then keeps the previous payInfo
        // and view contents.
        activity = (Activity) getContext();

        if (data != null) {
            payInfo = (DidipayGetPayInfo) data;
            mView.update(payInfo);
        }
    }

    @Override
    public void onCreate() {
        // The view needs the parent's context, so setParent must come before onCreate.
        if (getContext() != null) {
            cardListView = new DidipayCardListView(getContext());
        }
        cardListView.addListener(callback);
        setView(cardListView);
    }

    @Override
    public void onDestroy() {
        // Drops the activity reference so it is not held after this presenter is destroyed.
        activity = null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        switch (requestCode) {
            case bindCardRequestCode:
            case upgradeCardRequestCode:
                // Only KEY_RESULT_SUCCESS from either page reports a bind success, passed with
                // finish false.
                if (resultCode == DidipayWebActivity.KEY_RESULT_SUCCESS) {
                    onMainBack(CardListPresenter.this, MainPresenter.REQUEST_CODE_CARDLIST,
                            RESULT_CODE_BIND_SUCCESS, null, false);
                }
                break;
            default:
                break;
        }
    }
}
