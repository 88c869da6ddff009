/*
 * Requests sign data from SignStore for a given request code and sign type, then turns the server
 * reply into the next step of a binding flow. On errNo 0 the reply is kept in mSignResult for
 * later polling and dispatchSignResult opens an external app, a web page or an SDK activity chosen
 * by the request code. Other error numbers lead to dialogs or to SignCallback, and failures offer
 * a retry that calls sign again. The listeners, fragment and customRequestCode are read when a
 * reply is handled, so they should be set before sign is called. The progress flag, the current
 * alert dialog and the DialogHelper are held in fields shared by all methods.
 */
package com.didi.sdk.pay.sign.controller;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;

import com.didi.didipay.pay.activity.DidipayWebActivity;
import com.didi.didipay.pay.model.pay.DidipayWebParams;
import com.didi.didipay.pay.model.pay.PageType;
import com.didi.payment.creditcard.open.DidiCreditCardFactory;
import com.didi.sdk.log.Logger;
import com.didi.sdk.login.view.CommonDialog;
import com.didi.sdk.login.view.DialogHelper;
import com.didi.sdk.pay.base.PayCommonParamsUtil;
import com.didi.sdk.pay.sign.SignCommonListener;
import com.didi.sdk.pay.sign.model.SignResult;
import com.didi.sdk.pay.sign.store.SignStore;
import com.didi.sdk.pay.sign.util.SignHelper;
import com.didi.sdk.pay.sign.util.SignUtil;
import com.didi.sdk.payment.DIdiNoPasswordData;
import com.didi.sdk.payment.DidiCreditCardData;
import com.didi.sdk.payment.DidiPayApiFactory;
import com.didi.sdk.payment.DidiZftSignData;
import com.didi.sdk.payment.R;
import com.didi.sdk.payment.view.browser.BrowserUtil;
import com.didi.sdk.util.NetUtil;
import com.didi.sdk.util.SystemUtil;
import com.didi.sdk.util.TextUtil;
import com.didi.sdk.util.ToastHelper;
import com.didi.sdk.view.dialog.AlertController;
import com.didi.sdk.view.dialog.AlertDialogFragment;
import com.didi.sdk.view.dialog.ProgressDialogFragment;
import com.didichuxing.foundation.rpc.RpcService;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.IOException;

/**
 * Stateful controller bound to one FragmentActivity, whose resources, fragment manager and
 * startActivity calls are used throughout; create one per screen.
 */
@Deprecated
public class SignBankController {
    /**
     * Package checked with SystemUtil.isAppInstalled before request code 134 launches its sign
     * URL.
     */
    public static final String ALIPAY_APK_PACKAGE_NAME = "com.eg.android.AlipayGphone";

    /**
     * Told when a bind step ends without going through the signing screens, for example request
     * code 161, or when the user confirms or cancels the install prompt.
     */
    public interface RefreshUICallback {
        void onBindSucess(int requestCode);

        void onBindFail(int requestCode);
    }

    /**
     * Receives only errNo 10600 replies from doSign, with the server's error message.
     */
    public interface SignCallback {
        void onResult(int errno, String errorMsg);
    }

    /**
     * Fired after a signing screen or app has been launched, and after a retry is started from
     * either failure dialog.
     */
    public interface SigningCallback{
        void onSign();
    }

    protected static final int SIGN_IN_SETTING = 1;

    private FragmentActivity activity;

    /**
     * Last reply with errNo 0; getPollingParam returns it and it stays null until the first
     * successful reply.
     */
    protected SignResult mSignResult;

    private SignStore signStore;
    private ProgressDialogFragment progressDialog;
    private SignHelper signHelper;
    private AlertDialogFragment alertDialog = null;

    private RefreshUICallback refreshUICallback;
    private SignCallback signCallback;
    private SigningCallback signingCallback;
    /**
     * Guards showProgressDialog so a second call while loading does not stack another dialog.
     */
    private boolean progressShowing;
    /**
     * Zero means unset; request code 162 then falls back to 162 as the activity request code.
     */
    private int customRequestCode;

    private DialogHelper dialogHelper;

    private Fragment fragment;

    public SignBankController(FragmentActivity activity) {
        this.activity = activity;
        initServices();
    }

    public SignBankController(FragmentActivity activity, RefreshUICallback callback) {
        this.activity = activity;
        initServices();
        setRefreshUICallback(callback);
    }

    private void initServices() {
        signStore = new SignStore(activity);
        // The API object is registered with the app id before it is handed to SignHelper, which
        // later uses it to check support and send sign requests.
        IWXAPI msgApi = WXAPIFactory.createWXAPI(activity, "YOUR_WX_APP_ID");
        msgApi.registerApp("YOUR_WX_APP_ID");
        signHelper = new SignHelper(activity.getApplicationContext(), msgApi);
    }

    /**
     * @param fragment 设置后直付通签约页面从该fragment启动
     */
    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    /**
     * 微信相关签约（支付宝签约或QQ签约），对底层接口做了封装
     */
    public void sign(int requestCode) {
        // Defaults to sign type 1 and scene 0.
        doSign(requestCode, 0, 1);
    }

    /**
     * 微信相关签约（支付宝签约或QQ签约），对底层接口做了封装
     */
    public void sign(int signType, int scene, int requestCode) {
        // The order differs from doSign, which takes requestCode first and signType last, so the
        // arguments are reordered here.
        doSign(requestCode, scene, signType);
    }

    /**
     * 微信相关签约（支付宝签约或QQ签约），对底层接口做了封装
     */
    public void sign(int requestCode, int customRequestCode) {
        // The request is sent before the field is set; it is read only when request code 162 is
        // dispatched. Calls to the other overloads leave the stored value unchanged.
        doSign(requestCode, 0, 1);
        this.customRequestCode = customRequestCode;
    }

    /**
     * The progress dialog is shown before the network check. When offline, the dialog is
     * dismissed, a toast is shown and no request is made.
     */
    private void doSign(final int requestCode, int scene, int signType) {

        // The progress dialog is dismissed in every path of the reply handler, including a null
        // reply, so it never stays on screen after a response.
        showProgressDialog(activity.getResources().getString(R.string.one_payment_loading));

        if (!NetUtil.isAvailable(activity)) {
            // 无网络
            dismissProgressDialog();
            ToastHelper.showShortInfo(activity,
                    activity.getString(R.string.one_payment_sign_network_error));
        } else {
            // 有网络
            signStore.doWxAgentBind(signType, requestCode, scene, null, new RpcService.Callback<SignResult>() {
                @Override
                public void onSuccess(SignResult signResult) {
                    handleSignResult(signResult);
                }

                // A null reply only clears the progress dialog and nothing else is shown.
                public void handleSignResult(SignResult signResult) {
                    dismissProgressDialog();
                    if (signResult != null) {
                        switch (signResult.errNo) {
                            case 0:
                                // Stored before dispatch so getPollingParam can return it once the
                                // user comes back from the signing page.
                                mSignResult = signResult;
                                dispatchSignResult(requestCode, signResult);
                                break;
                            case 101:
                                // 登录失效
                                SignUtil.promptLoginDialog(activity, signResult.errMsg);
                                break;
                            case 10006:
                                SignUtil.showOneButtonDialog(activity, signResult.errMsg, false);
                                break;
                            case 10600:
                                if (signCallback != null) {
                                    signCallback.onResult(signResult.errNo,
                                            signResult.errMsg);
                                }
                                break;

                            // With a non-empty signUrl this code does nothing beyond closing the
                            // progress dialog.
                            case 10608:
                                if (TextUtils.isEmpty(signResult.signUrl)) {
                                    SignUtil.showOneButtonDialog(activity,
                                            activity.getResources().getString(
                                                    R.string.one_payment_wxagent_binded), false);
                                }
                                break;

                            // Any unlisted errNo gets the retry dialog, whose retry button calls
                            // sign(requestCode) with the default sign type and scene.
                            default:
                                showSignFaildDialog(null,
                                        activity.getResources().getString(
                                                R.string.one_payment_wxagent_binded_fail),
                                        requestCode);
                                break;
                        }
                    }
                }

                @Override
                public void onFailure(IOException e) {
                    dismissProgressDialog();
                    showSignFaildDialog(null,
                            activity.getResources().getString(R.string.one_payment_wxagent_binded_fail),
                            requestCode);
                }
            });

        }
    }

    /**
     * Switches on the caller's request code rather than on a field of the reply; a code not listed
     * here does nothing, and the progress dialog is already gone at that point.
     */
    private void dispatchSignResult(int requestCode, SignResult signResult) {
        switch (requestCode) {
            case 133:
                handleWxSignResult(signResult);
                if (signingCallback != null) {
                    signingCallback.onSign();
                }
                break;

            case 134:
                // When the app is missing, the install prompt reports through RefreshUICallback
                // instead, and signingCallback is skipped because the method returns.
                if (!SystemUtil.isAppInstalled(activity, ALIPAY_APK_PACKAGE_NAME)) {
                    showAlipayNotInstalledDialog(requestCode, signResult.downLoadUrl);
                    return;
                }
                // Launch failures, such as no activity handling the URI, are only logged, and
                // signingCallback is not fired then.
                try {
                    Uri uri = Uri.parse(signResult.newSginUrl);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    activity.startActivity(intent);
                    if (signingCallback != null) {
                        signingCallback.onSign();
                    }
                } catch (Exception e) {
                    Logger.e(e.toString());
                }
                break;

            case 150: {
                // Opens the credit card SDK screen with bindType 5 and the common token, device id
                // and suuid, without using any field of the reply.
                DidiCreditCardData.Param param = new DidiCreditCardData.Param();
                param.token = PayCommonParamsUtil.getInstance().getToken(activity);
                param.bindType = 5;
                param.deviceId = PayCommonParamsUtil.getInstance().getDeviceId(activity);
                param.suuid = PayCommonParamsUtil.getInstance().getSUUID(activity);
                DidiCreditCardFactory.createCreditCardFeature().startCreditCardActivity(activity, param.transform(), -1);
                if (signingCallback != null) {
                    signingCallback.onSign();
                }

                break;
            }

            case 162: {
                DidiZftSignData data = new DidiZftSignData();
                data.signUrl = signResult.signUrl;
                data.signParam = signResult.signParam;
                data.backUrl = signResult.backUrl;
                data.cancelUrl = signResult.cancelUrl;
                // The local copy shadows the field so the fallback does not overwrite it; for
                // example, with the field at 0 the activity starts with 162, with 7 it starts with
                // 7.
                int customRequestCode = SignBankController.this.customRequestCode;
                if (customRequestCode == 0) {
                    customRequestCode = 162;
                }
                // Starting from the fragment sends the activity result to that fragment instead of
                // to the activity.
                if (fragment != null) {
                    BrowserUtil.startZftWebActivity(fragment, data, customRequestCode);
                } else {
                    BrowserUtil.startZftWebActivity(activity, data, customRequestCode);
                }
                if (signingCallback != null) {
                    signingCallback.onSign();
                }

                break;
            }

            case 144:
                if (SignUtil.isQQClientAvailable(activity)) {
                    try {
                        Uri uri = Uri.parse(signResult.newSginUrl);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        // The new-task flag makes the target run in its own task.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        activity.startActivity(intent);
                        if (signingCallback != null) {
                            signingCallback.onSign();
                        }
                    } catch (Exception e) {
                        Logger.e(e.toString());
                    }
                } else {
                    String message = activity
                            .getString(R.string.one_payment_the_one_dialog_qq_not_install_content);
                    showSingleButtonDialog(message);
                }
                break;
            // Hands off to the PayPal method of the pay API with bindType 1, originId "5" and the
            // caller's request code; signingCallback is not fired for this code.
            case 152: {
                DIdiNoPasswordData.Param param = new DIdiNoPasswordData.Param();
                param.bindType = 1;
                param.token = PayCommonParamsUtil.getInstance().getToken(activity);
                param.originId = "5";
                param.deviceId = PayCommonParamsUtil.getInstance().getDeviceId(activity);
                param.suuid = PayCommonParamsUtil.getInstance().getSUUID(activity);
                DidiPayApiFactory.createDidiPay().paypal(activity, param, requestCode);
                break;
            }

            // No page is opened; the user only sees a toast and the caller is told that the bind
            // succeeded.
            case 161:
                ToastHelper.showShortCompleted(activity, R.string.one_payment_didi_credit_pay_open);
                if (refreshUICallback != null) {
                    refreshUICallback.onBindSucess(161);
                }
                break;
            case 136:
                try {
                    String signParam = signResult.signParam;
                    String signUrl = signResult.signUrl;
                    // Uses 136 as the result request code, so the caller's activity must handle
                    // that code.
                    BrowserUtil.startSignWebActivity(activity, signUrl, signParam, 136);
                    if (signingCallback != null) {
                        signingCallback.onSign();
                    }
                } catch (Exception e) {
                    Logger.e(e.toString());
                }
                break;
            case 169:
                try {
                    String signUrl = signResult.signUrl;
                    String url;
                    // The parameters are appended as a query string: signUrl "S" with signParam
                    // "a=1" gives "S?a=1", and an empty signParam leaves "S" as it is.
                    if (!TextUtils.isEmpty(signResult.signParam)) {
                        url = signUrl + "?" + signResult.signParam;
                    } else {
                        url = signUrl;
                    }
                    DidipayWebParams didipayWebParams = new DidipayWebParams();
                    didipayWebParams.pageType = PageType.SIGNCARD;
                    didipayWebParams.url = url;
                    didipayWebParams.ticket = PayCommonParamsUtil.getInstance().getToken(activity);
                    Intent intent = new Intent(activity, DidipayWebActivity.class);
                    intent.putExtra("didipay_extra_key_model", didipayWebParams);
                    // The result comes back to the activity under request code 169;
                    // signingCallback is not fired for this code.
                    activity.startActivityForResult(intent, 169);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Acts on the support check result: -2 and -1 report onBindFail(133) and show their dialogs, 1
     * sends the sign request through SignHelper, and any other value does nothing.
     */
    private void handleWxSignResult(SignResult signResult) {
        if (signResult == null) {
            return;
        }
        switch (signHelper.checkWxSupport_NewSDK()) {
            case -2:
                if (refreshUICallback != null) {
                    refreshUICallback.onBindFail(133);
                }
                SignUtil.showWXLowVersionDialog(activity);
                break;
            case -1:
                if (refreshUICallback != null) {
                    refreshUICallback.onBindFail(133);
                }
                SignUtil.showWXUnstalledDialog(activity);
                break;
            case 1:
                signHelper.sendWXSignRequest_NewSDK(signResult);
                break;
        }
    }

    /**
     * 显示刷新签约结果的对话框
     *
     * @param title               标题
     * @param message             文案
     * @param signCommonListener  点击刷新结果时回调
     */
    public void showRetryPollDialog(String title, String message,
                                    final SignCommonListener signCommonListener) {
        AlertDialogFragment.Builder builder = new AlertDialogFragment.Builder(activity);
        // Both buttons dismiss through the alertDialog field, which is assigned by create below
        // before the dialog is shown.
        builder.setIcon(AlertController.IconType.INFO).setTitle(title).setMessage(message)
                .setPositiveButtonDefault()
                .setDefaultButtonTxtColor(R.color.one_payment_orange)
                .setPositiveButton(activity.getResources()
                                .getString(R.string.one_payment_str_refresh_result),
                        new AlertDialogFragment.OnClickListener() {
                            @Override
                            public void onClick(AlertDialogFragment dialog, View which) {
                                alertDialog.dismiss();
                                if (signCommonListener != null) {
                                    signCommonListener.onClick();
                                }
                            }
                        })
                .setNegativeButton(
                        activity.getResources().getString(R.string.one_payment_pay_close_txt),
                        new AlertDialogFragment.OnClickListener() {
                            @Override
                            public void onClick(AlertDialogFragment dialog, View which) {
                                alertDialog.dismiss();
                            }
                        });
        alertDialog = builder.create();
        // Exceptions thrown by show, for example when the fragment manager has already saved its
        // state, are printed and the dialog is not shown.
        try {
            alertDialog.show(activity.getSupportFragmentManager(), null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 签约失败对话框，或者由于网络问题，没有获取签约结果的时候
     */
    public void showSignFaildDialog(String title, String message, final int requestCode) {
        // A new helper replaces any earlier one in the shared field, and its listener dismisses
        // whatever helper the field holds when clicked.
        dialogHelper = new DialogHelper(activity);

        // The message is split on "&" into separate content lines, for example "A&B" becomes "A"
        // and "B"; a null or empty message is passed through unsplit.
        if (!TextUtil.isEmpty(message)) {
            dialogHelper.setTitleContent(title, message.split("&"));
        } else {
            dialogHelper.setTitleContent(title, message);
        }

        dialogHelper.setButtonType(CommonDialog.ButtonType.TWO);
        dialogHelper
                .setSubmitBtnText(activity.getResources().getString(R.string.one_payment_wxagent_binded_fail_retry));
        dialogHelper.setCancelBtnText(activity.getResources().getString(
                R.string.one_payment_pay_close_txt));
        dialogHelper.setListener(new DialogHelper.DialogHelperListener() {

            @Override
            public void submit() {
                super.submit();
                if (dialogHelper != null) {
                    dialogHelper.dismiss();
                }
                String loadingMessage = activity.getResources().getString(
                        R.string.one_payment_driver_info_loading_txt);
                // The loading dialog is shown in addition to the progress dialog that sign opens
                // through doSign.
                DialogHelper.loadingDialog(activity, loadingMessage, false, null);
                // The retry always uses the default sign type 1 and scene 0, whatever the original
                // request used.
                sign(requestCode);
                if (signingCallback != null) {
                    signingCallback.onSign();
                }
            }

            @Override
            public void cancel() {
                super.cancel();
                if (dialogHelper != null) {
                    dialogHelper.dismiss();
                }
            }
        });

        dialogHelper.show();
    }

    public void showSignFaildDialog(String title, String message, final int requestCode,
                                    boolean useRawMessage) {
        // Only the text before the first "&" is shown, for example "A&B" shows "A"; the
        // useRawMessage argument is not read.
        if (message != null) {
            message = message.split("&")[0];
        }

        AlertDialogFragment.Builder builder = new AlertDialogFragment.Builder(activity);
        builder.setIconVisible(false)
                .setMessage(message)
                .setNegativeButton(
                        activity.getResources().getString(R.string.one_payment_pay_close_txt),
                        new AlertDialogFragment.OnClickListener() {
                            @Override
                            public void onClick(AlertDialogFragment dialog, View which) {
                                if (alertDialog != null) {
                                    alertDialog.dismiss();
                                }
                            }
                        })
                .setPositiveButton(
                        activity.getResources().getString(
                                R.string.one_payment_wxagent_pay_bind_tips_confirm),
                        new AlertDialogFragment.OnClickListener() {
                            @Override
                            public void onClick(AlertDialogFragment dialog, View which) {
                                if (alertDialog != null) {
                                    alertDialog.dismiss();
                                }
                                String loadingMessage = activity.getResources().getString(
                                        R.string.one_payment_driver_info_loading_txt);
                                DialogHelper.loadingDialog(activity, loadingMessage, false, null);
                                sign(requestCode);
                                if (signingCallback != null) {
                                    signingCallback.onSign();
                                }
                            }
                        });

        // The title is set only when it is not empty, so a null title leaves the dialog without
        // one.
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }

        // Stored in the shared field, so the button listeners above dismiss this dialog unless a
        // later dialog has replaced the field first.
        alertDialog = builder.create();
        try {
            alertDialog.show(activity.getSupportFragmentManager(), null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shown instead of the launch for request code 134 when the app is missing; the caller learns
     * the outcome only through RefreshUICallback.
     */
    private void showAlipayNotInstalledDialog(final int requestCode, final String downloadUrl) {

        dialogHelper = new DialogHelper(activity);
        String message = activity.getString(R.string.one_payment_alipay_not_installed);
        dialogHelper.setTitleContent(null, message);

        dialogHelper.setButtonType(CommonDialog.ButtonType.TWO);
        dialogHelper.setSubmitBtnText(activity.getString(R.string.one_payment_to_download));
        dialogHelper.setCancelBtnText(activity.getResources().getString(
                R.string.cancel));
        dialogHelper.setListener(new DialogHelper.DialogHelperListener() {

            @Override
            public void submit() {
                if (dialogHelper != null) {
                    dialogHelper.dismiss();
                }
                // Choosing to download is reported as onBindSucess before the download page is
                // opened.
                if (refreshUICallback != null) {
                    refreshUICallback.onBindSucess(requestCode);
                }
                // 跳转下载支付宝
                SignHelper.jumpToDownLoad(activity, downloadUrl);
            }

            @Override
            public void cancel() {
                if (dialogHelper != null) {
                    dialogHelper.dismiss();
                }
                if (refreshUICallback != null) {
                    refreshUICallback.onBindFail(requestCode);
                }
            }
        });

        dialogHelper.show();
    }

    /**
     * Single confirm button that only closes the dialog; used when the QQ client check fails for
     * request code 144.
     */
    private void showSingleButtonDialog(String message) {
        dialogHelper = new DialogHelper(activity);
        dialogHelper.setTitleContent(null, message);
        dialogHelper.setButtonType(CommonDialog.ButtonType.ONE);
        dialogHelper.setSubmitBtnText(activity.getString(R.string.confirm));
        dialogHelper.setListener(new DialogHelper.DialogHelperListener() {

            @Override
            public void submitOnly() {
                super.submitOnly();
                if (dialogHelper != null) {
                    dialogHelper.dismiss();
                }
            }
        });

        dialogHelper.show();
    }

    public void setRefreshUICallback(RefreshUICallback refreshUICallback) {
        this.refreshUICallback = refreshUICallback;
    }

    /**
     * 获取签约结果轮询用的入参
     */
    public SignResult getPollingParam() {
        // Null until a reply with errNo 0 has arrived; later replies with other errNo values keep
        // the last successful one.
        return this.mSignResult;
    }

    public void setSigningCallback(SigningCallback signingCallback){
        this.signingCallback = signingCallback;
    }

    public void setSignCallback(SignCallback signCallback) {
        this.signCallback = signCallback;
    }

    /**
     * The flag is set only after show is called, so if the activity is null no dialog is shown and
     * a later call tries again.
     */
    private void showProgressDialog(String message) {
        if (!progressShowing) {
            progressDialog = new ProgressDialogFragment();
            progressDialog.setContent(message, true);
            if (!progressDialog.isAdded() && activity != null) {
                progressDialog.show(activity.getSupportFragmentManager(), "");
                progressShowing = true;
            }
        }
    }

    private void dismissProgressDialog() {
        // The flag is cleared even when no dialog exists, and the last dialog reference is kept
        // and dismissed again on later calls.
        progressShowing = false;
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }
}
