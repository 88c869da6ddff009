/*
 * Reacts to login and logout events from the OneSdk layer. onCreate registers one logout callback
 * and one login callback, and onDestroy unregisters both and drops the references. On either event
 * the presenter closes the PageController, publishes the new login state to UserModelRepo through
 * postLoginState, and notifies BizLifecycle. Logout also pops navigation back to the root page.
 */
package com.didi.soda.customer.component.login;

import com.didi.soda.customer.biz.ordermonitor.BizLifecycle;
import com.didi.soda.customer.repo.EventBus2;
import com.didi.soda.customer.repo.UserModelRepo;
import com.didi.soda.customer.model.GoodsExtra;
import com.didi.soda.customer.page.PageController;
import com.didi.soda.customer.provider.log.Logger2;
import com.didi.soda.customer.util.OneSdkUtil;
import com.didi.soda.onesdk.layer.serviceinterface.a.ActionCallback;
import com.didi.soda.onesdk.layer.serviceinterface.a.ViewCallback;

public class LoginLogicPresenter extends LoginContract.LoginPresenterBase {

    private static final String TAG = "LoginLogicPresenter";
    private ActionCallback loginOutListener;
    private ViewCallback loginListener;

    @Override
    protected void onCreate() {
        super.onCreate();
        bindLoginOutListener();
        bindLoginListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        OneSdkUtil.removeLogoutListener(getContext(), loginOutListener);
        OneSdkUtil.removeLoginListener(loginListener);
        loginListener = null;
        loginOutListener = null;
    }


    /**
     * The callback is built once and kept in a field, so onDestroy can pass the very same instance
     * to removeLogoutListener.
     */
    private void bindLoginOutListener() {
        if (loginOutListener == null) {
            loginOutListener = new ActionCallback() {
                @Override
                public void onAction() {
                    Logger2.info(TAG, "LoginOutListener callback");
                    EventBus2.get(PageController.class).close();
                    postLoginState(false);
                    getScopeContext().getNavigator().popToRoot();
                    BizLifecycle.getInstance().onLogout();
                }
            };
        }
        OneSdkUtil.addLogoutListener(getContext(), loginOutListener);
    }

    private void bindLoginListener() {
        if (loginListener == null) {
            loginListener = new ViewCallback() {

                @Override
                public void onCancel() {

                }

                @Override
                public void onSuccess(String token) {
                    Logger2.info(TAG, "LoginListener callback");
                    EventBus2.get(PageController.class).close();
                    postLoginState(true);
                    BizLifecycle.getInstance().onLogin();
                }
            };
        }
        OneSdkUtil.addLoginListener(loginListener);
    }

    /**
     * Publishes a GoodsExtra in which selected means logged in and the label holds the phone
     * number from OneSdkUtil; on logout the label is null, so observers see no phone.
     */
    public void postLoginState(boolean isSelected) {
        GoodsExtra extra = new GoodsExtra();
        extra.setSelected(isSelected);
        if (isSelected) {
            extra.setLabel(OneSdkUtil.getPhone());
        } else {
            extra.setLabel(null);
        }
        EventBus2.get(UserModelRepo.class)
                .setValue(extra);
    }
}
