/*
 * The fragment drives a flow through these calls. It calls fetchData once its views exist,
 * openWeChat, openAlipay, openCreditCard or pay when the open button is pressed, poll on the
 * resume that follows a sign page, and onReceive for each result broadcast. The four channel
 * getters give the ids that the fragment matches against its radio button ids, and the credit card
 * id also against activity result request codes.
 */
package com.didi.sdk.pay.cashier.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.didi.sdk.pay.cashier.util.ProjectName;
import com.didi.sdk.pay.cashier.view.PayDialogFragment;

/**
 * What PayDialogFragment asks of its flow: identity verify (VerifyDialogPresenter) or withhold sign
 * (SignDialogPresenter).
 */
public interface IPayDialogPresenter {

    void fetchData(FragmentActivity activity, int productid);

    void openWeChat(FragmentActivity activity, int productid);

    void openAlipay(FragmentActivity activity, int productid);

    void openCreditCard(Fragment fragment, int productid);

    void poll(FragmentActivity activity, int productid);

    void onReceive(Context context, Intent intent, ProjectName projectName, int productid, int subproductid);

    int getWeChatChannel();

    int getAlipayChannel();

    int getCreditCardChannel();

    /**
     * Only used to name the cash radio button; the other three getters also pick the open call.
     */
    int getCashChannel();

    void registerCompleteCallback(PayDialogFragment.CompleteCallback callback);

    void pay(Activity activity, int channel, int productid, int subproductid);
}
