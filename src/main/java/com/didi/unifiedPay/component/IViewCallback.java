package com.didi.unifiedPay.component;

import android.content.Intent;

/**
 * What the cashier's host (an activity or page) does for the presenter.
 */
public interface IViewCallback {
    void closeView();

    void callStartActivity(Intent intent);

    void callStartActivityForResult(Intent intent, int requestCode);

    int requestCode(int requestCodeType);
}
