/*
 * The calls a presenter makes on the dialog: a loading indicator, closing, filling the channel
 * choices and texts, marking a pending sign poll, re-enabling the open button, and opening a url.
 */
package com.didi.sdk.pay.cashier.view;

import java.util.List;

/**
 * The cashier dialog as its presenters drive it.
 */
public interface IPayDialogView {

    void showLoadingDialog(String msg);

    void dismissLoadingDialog();

    void closeDialogFragment();

    void showData(List<Integer> channels, int defaultChannel);

    void refreshText(String title, String msg, String btnMsg);

    void setPollingTag(boolean polling);

    void enableOpenButton();

    void openAlipay(String url);
}
