/*
 * Display callbacks for a wallet list screen: switch among content, tip and empty states, show
 * error toasts, and show or dismiss a progress dialog.
 */
package com.didi.sdk.payment.newwallet.view;

import com.didi.sdk.payment.newwallet.entity.WalletInfo;

public interface IWalletBaseListView {

    void showContentView(WalletInfo walletInfo);
    void showTipView(String tip);
    void showEmptyView();
    void showToastError(String errorStr);

    void showProgressDialog(String content, boolean cancel);
    void dismissProgressDialog();
}
