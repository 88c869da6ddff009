/*
 * Starts account cancellation. It shows the masked stored phone number and, on tap, sends a
 * withdraw request built from the stored phone and token while a non-cancelable progress dialog is
 * shown. The reply's errno picks the next step: the not-allowed code moves to fragment 8 with the
 * list of reasons, and the confirm code opens a confirmation dialog whose positive button leads to
 * a captcha dialog. A passed captcha moves to fragment 14, and other nonzero codes show the
 * server's error text. The confirmation dialog is kept in a field so onDestroy can dismiss it.
 */
package com.didi.one.login.cancellationaccount;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.didi.one.login.base.LoginBaseFragment;
import com.didi.one.login.model.CaptchaGetParam;
import com.didi.one.login.model.ErrorNum;
import com.didi.one.login.model.ResponseInfo;
import com.didi.one.login.model.UserWithdrawParam;
import com.didi.one.login.publiclib.R;
import com.didi.one.login.store.LoginStore;
import com.didi.one.login.store.ResponseListener;
import com.didi.one.login.utils.OmegaUtil;
import com.didi.one.login.utils.PhoneUtils;
import com.didi.one.login.view.CaptchaDialogFragment;
import com.didi.one.login.view.LoginProgressDialog;
import com.didi.sdk.util.ToastHelper;
import com.didi.sdk.view.dialog.AlertDialogFragment;

import java.util.HashMap;
import java.util.Map;

public class CancellationAccountFragment extends LoginBaseFragment {

    private TextView phoneText;
    private TextView cancelAccountButton;
    /**
     * Kept only so onDestroy can dismiss the dialog if it is still showing when the fragment goes
     * away.
     */
    AlertDialogFragment confirmDialog;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Set here so mContext is ready before cancellationAccount builds the request with it.
        mContext = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Recorded in onCreate, so it fires once per fragment instance rather than on each view
        // recreation.
        OmegaUtil.sendEvent("logoff_tab_sw");
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView(View root) {
        cancelAccountButton = (TextView) root.findViewById(R.id.tv_cancel_account);
        setTitleBarTxt(getString(R.string.one_login_str_cancel_account));

        phoneText = (TextView) root.findViewById(R.id.tv_cancel_phone);

        phoneText.setText(String.format(getString(R.string.one_login_str_cancel_account_des),
                PhoneUtils.hideMiddleDigital(LoginStore.getPhone())));
    }

    @Override
    protected void initListener() {
        cancelAccountButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancellationAccount();
            }
        });

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.one_login_layout_f_cancellation_account, container, false);

        // initData does nothing here. initView must run before initListener, because the listener
        // is set on the button that initView looks up.
        initData();
        initView(root);
        initListener();
        return root;
    }

    public void cancellationAccount() {
        UserWithdrawParam userWithdrawParam =
                UserWithdrawParam.buildUserWithdrawParam(mContext, LoginStore.getPhone(), LoginStore.getToken());
        // The dialog cannot be cancelled, so the user cannot start a second request until a reply
        // dismisses it.
        LoginProgressDialog.showDialog(mBaseActivity,
                getString(R.string.one_login_str_checking_please_wait), false);
        LoginStore.getInstance().userWithdraw(userWithdrawParam, new ResponseListener() {
            @Override
            public void onSuccess(Object info) {
                ResponseInfo responseInfo = (ResponseInfo) info;

                LoginProgressDialog.dismissProgressDialogFragmentSafely();
                handleWithdrawResponse(responseInfo);
            }

            @Override
            public void onFail(Throwable e) {
                // On network failure the dialog is closed and the error is only logged, so the
                // user sees no message.
                LoginProgressDialog.dismissProgressDialogFragmentSafely();
                Map<String, Object> netErrParams = new HashMap<String, Object>();

                netErrParams.put("errMsg", "network error");
                OmegaUtil.sendEvent("tong_p_x_deleteAccount_error", netErrParams);
            }

            public void handleWithdrawResponse(ResponseInfo responseInfo) {
                // An empty errno skips everything below, so there is no navigation and no click
                // event.
                if (!TextUtils.isEmpty(responseInfo.getErrno())) {
                    int errNo = Integer.parseInt(responseInfo.getErrno());

                    if (errNo != 0) {
                        if (errNo == ErrorNum.ERRNO_USER_WITHDRAW_NOT_ALLOWED_CODE) {
                            // When the list of reasons is empty, a not-allowed reply does nothing
                            // visible.
                            if (responseInfo.getData() != null && responseInfo.getData().size() > 0) {
                                Bundle bundle = new Bundle();
                                // This key matches the one CAFailedReasonFragment reads in
                                // initData.
                                bundle.putParcelableArrayList("USER_WITHDRAW_CONTENT", responseInfo.getData());
                                transform(7, 8, bundle);
                            }

                        } else if (errNo == ErrorNum.ERRNO_USER_WITHDRAW_CONFIRM_CODE) {
                            showConfirmDialog();
                        } else {
                            showToast(responseInfo.getError());
                            Map<String, Object> netErrParams = new HashMap<String, Object>();
                            netErrParams.put("errMsg", responseInfo.getErrno());
                            OmegaUtil.sendEvent("tong_p_x_deleteAccount_error", netErrParams);
                        }
                    }

                    Map<String, Object> ckParams = new HashMap<String, Object>();

                    ckParams.put("key_errno", errNo);
                    // Status is 1 only for the two codes that move the flow forward; success and
                    // all other errors get 0. For example, errNo 0 logs key_errno 0 with status 0.
                    if (errNo == ErrorNum.ERRNO_USER_WITHDRAW_NOT_ALLOWED_CODE || errNo == ErrorNum.ERRNO_USER_WITHDRAW_CONFIRM_CODE) {

                        ckParams.put("status", 1);
                    } else {

                        ckParams.put("status", 0);
                    }

                    OmegaUtil.sendEvent("logoff_logoff_ck", ckParams);
                }
            }
        });

    }

    public void showCaptchaDialog() {
        // getActivity and getFragmentManager need an attached fragment. When it is detached,
        // neither the dialog nor its event is sent.
        if (isAdded()) {
            new CaptchaDialogFragment.Builder(getActivity()).setCancelable(false)
                    .setVerifyCompleteListener(new CaptchaDialogFragment.VerifyCompleteListener() {
                        @Override
                        public void onVerifyComplete(CaptchaDialogFragment fragment, boolean isSuccess) {
                            // Only a successful verification closes the dialog and moves on to
                            // fragment 14. A failed one is not acted on here.
                            if (isSuccess) {
                                fragment.dismissAllowingStateLoss();

                                transform(7, 14, null);

                            }
                        }
                    }).setPhone(LoginStore.getPhone()).setBizType(CaptchaGetParam.BIZ_TYPE_CANCEL_MOB)
                    .create()
                    .show(getFragmentManager(), null);

            OmegaUtil.sendEvent("offcode_popup_sw");
        }
    }


    public void showToast(String tip) {
        // Replies can arrive after the fragment is detached. This check keeps getActivity from
        // being used then.
        if (isAdded()) {
            ToastHelper.showShortInfo(getActivity(), tip);
        }
    }

    public void showConfirmDialog() {
        // Like the captcha dialog, this one needs an attached fragment.
        if (!isAdded()) {
            return;
        }

        confirmDialog = new AlertDialogFragment.Builder(getActivity())
                .setIcon(R.drawable.common_dialog_icon_info)
                .setCancelable(false)
                .setMessage(getString(R.string.one_login_str_confirm_cancel))
                .setNegativeButton(getString(R.string.one_login_str_cancel), new AlertDialogFragment.OnClickListener() {
                    @Override
                    public void onClick(AlertDialogFragment fragment, View v) {
                        fragment.dismiss();
                        OmegaUtil.sendEvent("conlogoff_cancel_ck");
                    }
                })
                .setPositiveButton(getString(R.string.one_login_str_cancel_account), new AlertDialogFragment.OnClickListener() {
                    @Override
                    public void onClick(AlertDialogFragment fragment, View v) {
                        // The confirmation dialog is dismissed before the captcha dialog opens, so
                        // only one is on screen.
                        fragment.dismiss();
                        showCaptchaDialog();
                        OmegaUtil.sendEvent("conlogoff_ok_ck");
                    }
                }).setPositiveButtonDefault().create();
        confirmDialog.show(getFragmentManager(), null);

        OmegaUtil.sendEvent("conlogoff_popup_sw");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // isAdded skips dialogs that their own buttons have already dismissed.
        if (confirmDialog != null && confirmDialog.isAdded()) {
            confirmDialog.dismiss();
        }
    }
}
