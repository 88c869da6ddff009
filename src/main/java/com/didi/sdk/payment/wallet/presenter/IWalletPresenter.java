package com.didi.sdk.payment.wallet.presenter;

import com.didi.sdk.fastframe.presenter.IPresenter;

import java.util.HashMap;

public interface IWalletPresenter extends IPresenter {

    /**
     * showProgress: a first load, with the waiting dialog and, on failure, the error and the empty page.
     */
    void query(HashMap<String, Object> param, boolean showProgress);
}
