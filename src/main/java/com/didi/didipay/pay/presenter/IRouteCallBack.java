package com.didi.didipay.pay.presenter;

import android.content.Intent;

/**
 * How a cashier page goes back to the main page with its result, or opens another page.
 */
public interface IRouteCallBack {
    void onMainBack(IPresenter presenter, int requestCode, int resultCode, Intent data, boolean isAnim);

    void onNewPresenter(IPresenter presenter, int requestCode, Object params);
}
