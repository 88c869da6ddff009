package com.didi.unifylogin.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.didi.unifylogin.base.model.LoginModel;
import com.didi.unifylogin.base.net.LoginScene;
import com.didi.unifylogin.base.view.OneLoginActivity;
import com.didi.unifylogin.externalfunction.LoginOutManager;
import com.didi.unifylogin.listener.ListenerManager;
import com.didi.unifylogin.listener.LoginListeners;
import com.didi.unifylogin.store.LoginStore;

/**
 * Stand-in for the new login kit's facade: its store, the host's settings, the listeners and the
 * actions (open the login screen, log out, change the password).
 */
public class OneLoginFacade {
    private static final ConfigApi configApi = new ConfigApi();
    private static final FunctionApi functionApi = new FunctionApi();
    private static final ActionApi actionApi = new ActionApi();

    public static void init(Context context, LoginInitParam param) {
        LoginStore.setContext(context);
        LoginModel.setNetModeListener(param.netModeListener);
        ListenerManager.setWebViewListener(param.webViewListener);
        configApi.role = param.role;
        configApi.defCountryId = param.defCountryId;
    }

    public static LoginStore getStore() {
        return LoginStore.getInstance();
    }

    public static ConfigApi getConfigApi() {
        return configApi;
    }

    public static FunctionApi getFunction() {
        return functionApi;
    }

    public static ActionApi getAction() {
        return actionApi;
    }

    public static class ConfigApi {
        int role;
        int defCountryId;
        boolean defLawSelected;
        String lawUrl;
        String lawHint;
        boolean homeCanBack;

        public void setDefLawSelected(boolean selected) {
            defLawSelected = selected;
        }

        public void setLawUrl(String url) {
            lawUrl = url;
        }

        public void setLawHint(String hint) {
            lawHint = hint;
        }

        public void setActivityDelegate(LoginListeners.LoginBaseActivityDelegate delegate) {
            ListenerManager.setActivityDelegate(delegate);
        }

        public void setHomeCanBack(boolean canBack) {
            homeCanBack = canBack;
        }
    }

    public static class FunctionApi {
        public void addLoginListener(LoginListeners.LoginListener listener) {
            if (listener != null) ListenerManager.getLoginListeners().add(listener);
        }

        public void removeLoginListener(LoginListeners.LoginListener listener) {
            ListenerManager.getLoginListeners().remove(listener);
        }

        public void addLoginOutListener(LoginListeners.LoginOutListener listener) {
            if (listener != null) ListenerManager.getLoginOutListeners().add(listener);
        }

        public void removeLoginOutListener(LoginListeners.LoginOutListener listener) {
            ListenerManager.getLoginOutListeners().remove(listener);
        }
    }

    public static class ActionApi {
        public void go2Login(Context context) {
            start(context, LoginScene.SCENE_CODE_LOGIN);
        }

        public void loginOut(Context context) {
            new LoginOutManager().loginOut(context);
        }

        /** Changes the password through a code sent to the stored phone. */
        public void go2ModifyPassword(Context context, Bundle extras) {
            start(context, LoginScene.SCENE_FORGETPWD);
        }

        private void start(Context context, LoginScene scene) {
            Intent intent = new Intent(context, OneLoginActivity.class);
            intent.putExtra(OneLoginActivity.KEY_SCENE, scene.name());
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }
}
