/*
 * Declares the prepay presenter's calls: fetch the pay channels for a prepay request, pay through
 * one channel id, and check whether polling should start.
 */
package com.didi.sdk.payment.prepay.presenter;

import com.didi.sdk.fastframe.presenter.IPresenter;
import com.didi.sdk.payment.DidiPrepayData;
import com.didi.sdk.payment.prepay.entity.PrepayData;

@Deprecated
public interface IPrepayPresenter extends IPresenter {

    void fetchPayChannels(DidiPrepayData.Param param);

    void executePay(DidiPrepayData.Param param, int channelId);

    void checkStartPolling(DidiPrepayData.Param param, PrepayData prepayData);
}
