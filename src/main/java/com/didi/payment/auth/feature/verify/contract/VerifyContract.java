/*
 * Splits the verify dialog into a passive View and a Presenter. VerifyDialogFragment implements
 * View, creates a VerifyPresenter as the Presenter and passes itself in. It then forwards taps,
 * resumes and broadcast results to the presenter.
 */
package com.didi.payment.auth.feature.verify.contract;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.didi.payment.auth.api.verify.bean.VerifyBean;
import com.didi.payment.auth.open.feature.callback.VerifyCallback;
import com.didi.payment.auth.open.feature.param.VerifyParam;

public interface VerifyContract {

    interface View {

        Context getContext();

        Fragment getFragment();

        void showLoadingDialog(String msg);

        void dismissLoadingDialog();

        void refreshUI(VerifyBean verifyBean);

        void showRetryPage();

        void hideRetryPage();

        void onNetworkError();

        void close();
    }

    interface Presenter {

        void setVerifyInfo(VerifyParam verifyParam, VerifyCallback callback);

        void requestChannelList(int productLine, boolean isSupportCash);

        void requestIdentityVerify(int channelId);

        /**
         * The dialog's receiver calls this with authType 1 and an openid for WEIXIN, or authType 2
         * and an authCode for ALIPAY, both taken from the relayed URI.
         */
        void requestIdentityVerify(int channelId, int authType, String authValue);

        void authVerify(int channelId);

        boolean hasWxMiniAppVerifyResult();//  是否返回了小程序信息
    }
}
