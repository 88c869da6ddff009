/*
 * Turns network errors reported through ErrorHandleUtil into user-facing reactions. While it is
 * alive, it registers itself as the single listener there, from onCreate until onDestroy clears
 * it. Each SFRpcException is routed by its code: non-negative codes either reset the session or
 * show the server message, and negative codes are only logged.
 */
package com.didi.soda.customer.component.error;

import com.didi.app.nova.foundation.net.SFRpcException;
import com.didi.soda.customer.R;
import com.didi.soda.customer.app.AppContextHolder;
import com.didi.soda.customer.debug.DebugConfig;
import com.didi.soda.customer.provider.log.Logger2;
import com.didi.soda.customer.rpc.RpcErrorUtil;
import com.didi.soda.customer.util.ErrorHandleUtil;
import com.didi.soda.customer.util.OneSdkUtil;
import com.didi.soda.customer.util.ResourceUtil;

public class ErrorHandlePresenter extends ErrorContract.ErrorPresenterBase {

    private static final String TAG = "ErrorHandlePresenter";

    /**
     * 接收网络请求错误回调
     */
    private ErrorHandleUtil.ErrorHandleListener dataCallback = new ErrorHandleUtil.ErrorHandleListener() {

        @Override
        public void onError(SFRpcException error) {
            // Non-negative codes go to the server-code branch; negative codes fall to the
            // local-failure branch below.
            if (error.getCode() > -1) {
                // For codes RpcErrorUtil marks as retry codes, it initialises OneSdkUtil, pops
                // navigation back to the root page and then logs out. Only other non-negative
                // codes show the exception message.
                if (RpcErrorUtil.isRetryErrorCode(error.getCode())) {
                    OneSdkUtil.init(getContext());
                    getScopeContext().getNavigator().popToRoot();
                    OneSdkUtil.logout(AppContextHolder.getAppContext());
                } else {
                    getLogicView().showError(error.getMessage());
                }
            } else {
                // The generic failure text is shown only when debugging is enabled; the message is
                // logged in every case.
                if (DebugConfig.enabled) {
                    getLogicView().showError(ResourceUtil.getString(R.string.customer_get_data_failure));
                }
                Logger2.d(TAG, "Error msg: " + error.getMessage());
            }
        }

    };

    public ErrorHandlePresenter() {
    }

    /**
     * 在Presenter创建调用
     */
    @Override
    protected void onCreate() {
        // Registration happens here, so errors raised before the presenter is created reach no
        // listener of this class.
        ErrorHandleUtil.setErrorHandleListener(dataCallback);
    }

    /**
     * 在Presenter销毁时调用
     */
    @Override
    protected void onDestroy() {
        // Clears the listener on destroy so ErrorHandleUtil no longer calls back into a presenter
        // whose view is gone.
        ErrorHandleUtil.setErrorHandleListener((ErrorHandleUtil.ErrorHandleListener) null);
    }
}
