/*
 * Runs one signing request for a credit-pay screen and turns the server answer into view actions.
 * sign checks connectivity, shows a loading dialog and calls the sign API asynchronously. The
 * success callback stores the SignResult for getSignResult and branches on its errNo into a
 * success report, a login prompt, an error dialog or a retry dialog.
 */
package com.didi.payment.paymethod.feature.china.sign.presenter;

import android.text.TextUtils;

import com.didi.payment.base.utils.PayBaseParamUtil;
import com.didi.payment.base.view.PayBaseToast;
import com.didi.payment.base.view.PayChinaDialog;
import com.didi.payment.paymethod.R;
import com.didi.payment.paymethod.api.model.SignResult;
import com.didi.payment.paymethod.feature.china.sign.common.Constant;
import com.didi.payment.paymethod.feature.china.sign.common.ResultCode;
import com.didi.payment.paymethod.feature.china.sign.contract.CreditPayContract;
import com.didi.payment.paymethod.feature.china.sign.utils.PayMethodDialogUtil;
import com.didi.payment.paymethod.open.DidiPayMethodFactory;
import com.didi.payment.paymethod.open.api.ISignApi;
import com.didi.sdk.util.NetUtil;
import com.didichuxing.foundation.rpc.RpcService;

import java.io.IOException;

public class CreditPayPresenter implements CreditPayContract.Presenter {

    private ISignApi signApi;
    private CreditPayContract.View view;
    private SignResult signResult;

    public CreditPayPresenter(CreditPayContract.View view) {
        this.view = view;
        // The API is built once from the view's context, so the view must already return a Context
        // when the presenter is constructed.
        signApi = DidiPayMethodFactory.createSignApi(view.getContext());
    }

    /**
     * Used for ACCESS_TOKEN_INVALID: the dialog shows the server's errMsg and, on OK, closes this
     * screen and then starts login from it.
     */
    private void showLoginDialog(String msg) {
        PayChinaDialog.show(view.getActivity(), msg, new PayChinaDialog.OkCallback() {
            @Override
            public void onOk() {
                view.getActivity().finish();
                PayBaseParamUtil.startLogin(view.getActivity());
            }
        });
    }

    @Override
    public void sign(final int signType, final int payType) {
        // When offline, only a toast is shown, and neither a request nor a loading dialog is
        // started.
        if (!NetUtil.isAvailable(view.getContext())) {
            PayBaseToast.showInfo(view.getContext(), R.string.paymethod_net_work_fail);
            return;
        }
        view.showLoadingDialog(view.getContext().getString(R.string.paymethod_wxSign_jumping));
        signApi.doSign(signType, payType, new RpcService.Callback<SignResult>() {
            @Override
            public void onSuccess(SignResult result) {
                handleSignResult(result);
            }

            @Override
            public void onFailure(IOException e) {
                // On a transport failure the dialog is closed, but signResult keeps its previous
                // value and the view gets no result callback.
                view.dismissLoadingDialog();
            }

            void handleSignResult(SignResult result) {
                view.dismissLoadingDialog();
                // The result is stored before branching, so getSignResult returns this answer
                // whatever errNo it carries.
                signResult = result;
                switch (result.errNo) {
                    case Constant.Net.OK:
                        notifySignSuccess();
                        break;
                    case Constant.Net.ACCESS_TOKEN_INVALID:
                        showLoginDialog(result.errMsg);
                        break;
                    case Constant.Net.SYSTEM_BUSY:
                        PayChinaDialog.show(view.getActivity(), result.errMsg);
                        break;
                    case Constant.Net.IS_SIGNED:
                        // When signUrl is present this branch shows nothing; the dialog appears
                        // only if the server returned no URL.
                        if (TextUtils.isEmpty(result.signUrl)) {
                            PayChinaDialog.show(view.getActivity(), view.getContext().getString(R.string.paymethod_wxagent_binded));
                        }
                        break;
                    default:
                        // Any other errNo shows a failure dialog whose OK calls sign again with
                        // the same two codes, which repeats the connectivity check and the loading
                        // dialog.
                        PayMethodDialogUtil.showSignFailedDialog(view.getActivity(), view.getContext().getString(R.string.paymethod_wxagent_binded_fail), new PayChinaDialog.OkCallback() {
                            @Override
                            public void onOk() {
                                sign(signType, payType);
                            }
                        });
                        break;
                }
            }

        });

    }


    @Override
    public SignResult getSignResult() {
        return signResult;
    }

    private void notifySignSuccess() {
        view.onSignResult(ResultCode.SIGN_SUCCESS);
    }
}
