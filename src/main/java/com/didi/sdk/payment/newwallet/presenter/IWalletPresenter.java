/*
 * Lets a view start the three wallet queries. Each takes a flag saying whether a progress dialog
 * and error feedback should be shown.
 */
package com.didi.sdk.payment.newwallet.presenter;

import com.didi.sdk.fastframe.presenter.IPresenter;

import java.util.HashMap;

public interface IWalletPresenter extends IPresenter {

    void queryWalletMainList(HashMap<String, Object> param, boolean showProgress);

    void queryVoucherList(HashMap<String, Object> param, boolean showProgress);

    void queryInsuranceList(HashMap<String, Object> param, boolean showProgress);
}
