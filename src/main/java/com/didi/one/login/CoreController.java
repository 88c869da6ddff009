/*
 * Runs the final steps of a login after the token is stored. getInfo fetches the user profile. On
 * success it calls fetchKdToken, which requests a second token and retries once on failure. Every
 * path ends in finishLogin, which closes the progress dialog and broadcasts the stored login data.
 * All state is static, so it is shared by every caller in the process.
 */
package com.didi.one.login;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.didi.one.login.broadcast.LoginBroadcastSender;
import com.didi.one.login.model.GetKeeperParam;
import com.didi.one.login.model.ResponseInfo;
import com.didi.one.login.model.UserInfo;
import com.didi.one.login.publiclib.R;
import com.didi.one.login.store.LoginStore;
import com.didi.one.login.store.ResponseListener;
import com.didi.one.login.view.LoginProgressDialog;
import com.didi.sdk.login.view.DialogHelper;
import com.didi.sdk.util.ToastHelper;

public class CoreController {

    /**
     * tag
     */
    private static final String TAG = "CoreController";
    /**
     * This is a process-wide Bundle, set and read only through the static accessors. A second
     * setBundle replaces the first, and it stays null until set.
     */
    static Bundle bundle;

    /**
     * kdToken and kdPid are copies of the stored token and pid, taken when a KD token request
     * starts.
     */
    static String kdToken;
    static String kdPid;

    public CoreController() {
    }

    public static Bundle getBundle() {
        return bundle;
    }

    public static void setBundle(Bundle bundle) {
        CoreController.bundle = bundle;
    }

    /**
     * With a null context nothing happens: the progress dialog stays open and no broadcast is
     * sent.
     */
    static void finishLogin(Context context) {
        if (context != null) {
            Log.d(TAG, "STATE_FINISH");
            LoginProgressDialog.dismissProgressDialogFragmentSafely();
            broadcastLoginSuccess(context);
        }
    }


    /**
     * 未登录时获取网关方式
     *
     * @param context
     */
    public static void fetchGateWay(Context context) {

        // The request is made only when no login token is stored and a phone number is saved. In
        // every other case the method returns without a network call.
        if (TextUtils.isEmpty(LoginStore.getToken())) {
            String phone = LoginStore.getPhone();
            if (TextUtils.isEmpty(phone)) {
                return;
            }
            GetKeeperParam param = new GetKeeperParam(context).setCell(phone)
                    .setSmstype(GetKeeperParam.SMS_NORMAL);
            LoginStore.getInstance().fetchWay(param, new ResponseListener<ResponseInfo>() {
                @Override
                public void onSuccess(ResponseInfo responseInfo) {
                    handleResponse(responseInfo);
                }

                public void handleResponse(ResponseInfo info) {
                }

                @Override
                public void onFail(Throwable e) {
                }
            });
        }
    }

    /**
     * 发送登录成功的广播
     *
     * @param context 上下文
     */
    private static void broadcastLoginSuccess(Context context) {
        // No broadcast is sent without a token. Because finishLogin also runs on failure paths, a
        // failed login closes the dialog silently.
        if (!TextUtils.isEmpty(LoginStore.getToken())) {
            // 发送登录成功的broadcast
            Log.d(TAG, "sendLoginSucessBroadcastifNeed");
            // Receivers read these values by key, for example "Token", "uid" and "kd_pid", so
            // renaming a key here breaks them.
            Bundle mbundle = new Bundle();
            mbundle.putParcelable("UserInfo",
                    LoginStore.getUserInfo());
            mbundle.putString("phone", LoginStore.getPhone());
            mbundle.putString("Token", LoginStore.getToken());
            mbundle.putString("tmp_token",
                    LoginStore.getTmpToken());
            mbundle.putString("kd_token",
                    LoginStore.getKDToken());
            mbundle.putString("uid", LoginStore.getUid());
            mbundle.putString("pid",
                    LoginStore.getPid());
            mbundle.putString("kd_pid", LoginStore.getKDPid());
            LoginBroadcastSender.sendLoginSuccessBroadcast(context,
                    mbundle);
        }

    }

    /**
     * 拉取kdToken失败后剩余的重试次数
     */
    private static int retryCount = 1;



    /**
     * 拉取用户信息
     *
     * @param context 上下文
     */
    public static void getInfo(final Context context, final Bundle loginBundle) {
        // loginBundle is not used here. It is passed unchanged to fetchKdToken.
        Log.d(TAG, "STATE_INFO");

        LoginStore.getInstance().fetchUserInfo(context, new ResponseListener<UserInfo>() {

            @Override
            public void onSuccess(UserInfo userInfo) {
                handleUserInfo(userInfo);
            }

            public void handleUserInfo(UserInfo info) {
                Log.d(TAG, "fetchUserInfo onSuccess: " + info);
                DialogHelper.removeLoadingDialog();
                // An errno of 0 means the profile was fetched, so the flow moves on to the KD
                // token. Any other errno ends the login and shows the server's error message.
                if (info.getErrno() == 0) {
                    // 请求远端kdToken
                    fetchKdToken(context, loginBundle);

                } else {

                    finishLogin(context);
                    ToastHelper.showShortError(context, info.getErrmsg());
                }

            }

            @Override
            public void onFail(Throwable e) {
                Log.d(TAG, "fetchUserInfo onFail: " + e);
                DialogHelper.removeLoadingDialog();
                ToastHelper.showShortError(context, R.string.one_login_str_send_faild);
                finishLogin(context);
            }
        });


    }

    private static void fetchKdToken(final Context context, final Bundle loginBundle) {
        Log.d(TAG, "STATE_KD_TOKEN");
        // The current login token and pid are sent as this request's inputs and are also kept in
        // the static fields.
        kdToken = LoginStore.getToken();
        kdPid = LoginStore.getPid();
        LoginStore.getInstance().fetchKDToken(context,kdToken, kdPid, loginBundle,
                new ResponseListener<Object>() {
            @Override
            public void onSuccess(Object responseInfo) {
                Log.d(TAG, "fetchKDToken onSuccess: " + responseInfo);

                finishLogin(context);
                return;
            }

            @Override
            public void onFail(Throwable e) {

                Log.d(TAG, "fetchKDToken onFail." + e);

                // The decrement comes after the retry call is issued. The retry is asynchronous,
                // so its failure handler sees the value already lowered: 1 becomes 0, then the
                // next failure finishes the login and leaves the counter at -1.
                if (retryCount > 0) {
                    fetchKdToken(context, loginBundle);
                    Log.d(TAG, "retryFetchKDToken RetryFetchKDTokenNum: " + retryCount + " " + e);
                } else {
                    finishLogin(context);
                }
                retryCount--;
            }
        });


        return;

    }

}
