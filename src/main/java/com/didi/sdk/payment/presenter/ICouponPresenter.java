package com.didi.sdk.payment.presenter;

import com.didi.sdk.fastframe.presenter.IPresenter;
import com.didi.sdk.payment.DidiPayData;

@Deprecated
public interface ICouponPresenter extends IPresenter {

    /**
     * token is the page wanted, as JSON {"page", "size"}.
     */
    void refreshCoupons(DidiPayData.Param param, String token);

    void loadCoupons(DidiPayData.Param param, String token);
}
