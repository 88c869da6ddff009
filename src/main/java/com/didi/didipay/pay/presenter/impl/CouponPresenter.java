/*
 * Presents the coupon picker and returns either the selection or a close to the main flow through
 * onMainBack under MainPresenter.REQUEST_CODE_COUPON, finishing this screen in both cases.
 * onCreate captures the activity and builds the view, and update passes the card info on to it.
 * The coupon rules link opens the web page, and onActivityResult ignores its result.
 */
package com.didi.didipay.pay.presenter.impl;

import android.app.Activity;
import android.content.Intent;

import com.didi.didipay.pay.listenter.DidipayCouponViewCallback;
import com.didi.didipay.pay.model.DidipayCardInfo;
import com.didi.didipay.pay.model.DidipayDiscount;
import com.didi.didipay.pay.presenter.IPresenter;
import com.didi.didipay.pay.view.DidipayCouponView;
import com.didi.didipay.pay.view.ICouponView;
import com.didi.hotpatch.Hack;

public class CouponPresenter extends IPresenter<ICouponView> {
    /**
     * Intent extra key holding the selected DidipayDiscount.
     */
    public static final String KEY_COUPON_SELECTED = "key_coupon_selected";

    public static final int RESULT_CODE_CLOSE = 12289;// 0x3001
    public static final int RESULT_CODE_COUPON_SELECTED = 12290;

    private Activity activity;
    private DidipayCardInfo cardInfo;
    private ICouponView couponView;

    /**
     * 0x2001 is 8193, the same value as CardListPresenter.RESULT_CODE_CLOSE; here it only tags the
     * rules page request.
     */
    private final int h5RequestCode = 0x2001;


    private DidipayCouponViewCallback callback = new DidipayCouponViewCallback() {
        {
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {}
            }
        }

        @Override
        public void onCouponSelected(DidipayDiscount couponInfo) {
            Intent intent = new Intent();
            intent.putExtra(KEY_COUPON_SELECTED, couponInfo);
            onMainBack(CouponPresenter.this, MainPresenter.REQUEST_CODE_COUPON,
                    RESULT_CODE_COUPON_SELECTED, intent, true);
        }

        @Override
        public void gotoUseRule() {
            // The URL already ends in '?', so buildH5Url appends utmSource directly with no extra
            // separator.
            String url = "https://pay.example/checkstand/index.html#/couponRules?";
            // Uses the activity captured in onCreate, which is null after onDestroy.
            gotoH5Activity(activity, url, h5RequestCode);
        }

        @Override
        public void onClose() {
            // 选择优惠券之后,支持直接返回至主流程
            onMainBack(CouponPresenter.this, MainPresenter.REQUEST_CODE_COUPON,
                    RESULT_CODE_CLOSE, null, true);
        }
    };

    public CouponPresenter() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    @Override
    public void onCreate() {
        // activity and the view are set only when the parent supplies a context, so setParent must
        // come first.
        if (getContext() != null) {
            activity = (Activity) getContext();
            couponView = new DidipayCouponView(getContext());
        }
        couponView.addListener(callback);
        setView(couponView);
    }

    @Override
    public void onDestroy() {
        activity = null;
    }

    /**
     * Results from the rules page are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void update(Object data) {
        // Unlike the card list, null data is still passed on to the view as a null card info.
        cardInfo = (data==null) ? null : (DidipayCardInfo) data;
        couponView.update(cardInfo);
    }
}
