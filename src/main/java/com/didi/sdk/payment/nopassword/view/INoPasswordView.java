/*
 * What the sign screen offers the presenter: a loading state, the channel list with the
 * preselected one, leaving, and opening each channel's sign page.
 */
package com.didi.sdk.payment.nopassword.view;

import com.didi.sdk.fastframe.view.IView;

import java.util.ArrayList;

@Deprecated
public interface INoPasswordView extends IView {

    void setContentInitializing();

    void showPayList(ArrayList<Integer> payTypeList, int selectedFreePayType);

    void exit();

    void openAliPaySignPage(String signUrl);

    void openWechatSignPage(String packageJsonStr);

    void openVisaCardSignPage();

    void openPayPalSignPage();
}
