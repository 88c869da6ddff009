/*
 * Steps the sign screen drives: load the channels, sign one, poll once the user is back, and close
 * to silence late replies.
 */
package com.didi.sdk.payment.nopassword.presenter;

import com.didi.sdk.fastframe.presenter.IPresenter;
import com.didi.sdk.payment.DIdiNoPasswordData;

@Deprecated
public interface INoPasswordPresenter extends IPresenter {

    void fetchChannels(DIdiNoPasswordData.Param param);

    void executeSign(DIdiNoPasswordData.Param param, int payType);

    void checkStartPolling(DIdiNoPasswordData.Param param);

    void close();
}
