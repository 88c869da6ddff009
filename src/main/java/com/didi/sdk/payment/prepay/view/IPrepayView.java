/*
 * Declares what a prepay presenter asks of its screen: a loading state, the channel page or a
 * retry page, update and retry dialogs, an Alipay or WeChat sign page opened from a data map,
 * saving the prepay data, and leaving with a success flag.
 */
package com.didi.sdk.payment.prepay.view;

import com.didi.sdk.fastframe.view.IView;
import com.didi.sdk.payment.prepay.entity.ChannelData;
import com.didi.sdk.payment.prepay.entity.PrepayData;

import java.util.HashMap;

@Deprecated
public interface IPrepayView extends IView {

    void setContentInitializing();

    void showPayPage(ChannelData data);

    void showRetryPage();

    void showUpdateDialog(String title, String desc);

    void showRetryPayDialog(String title, String desc);

    void exit(boolean isSuccess);

    void openAliPaySignPage(HashMap<String, Object> data);

    void openWechatSignPage(HashMap<String, Object> data);

    void saveData(PrepayData data);
}
