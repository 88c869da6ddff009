/*
 * A wallet view that hands out its root Android view.
 */
package com.didi.didipay.pay.view;

import android.view.View;

public interface IPayBaseView {
    View getView();
}
