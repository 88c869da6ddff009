/*
 * Adapts the ViewController interface onto the OneLoginFacade login SDK. attachState is where the
 * SDK is initialized and configured; the other getters read its store, and the remaining methods
 * trigger SDK actions. setCallback and attachCallback wrap each caller callback in an SDK listener
 * and keep the pair in a concurrent map keyed by the caller's object. removeCallback and
 * detachCallback then need that same object to find the wrapper to unregister.
 */
package com.didi.soda.customer.layer;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;

import com.didi.commoninterfacelib.statuslightning.StatusBarLightingCompat;
import com.didi.nova.assembly.web.config.WebConfig;
import com.didi.soda.customer.R;
import com.didi.soda.customer.debug.DebugConfig;
import com.didi.soda.customer.h5.WebPageLauncher;
import com.didi.soda.customer.util.ResourceUtil;
import com.didi.soda.onesdk.layer.serviceinterface.a.ActionCallback;
import com.didi.soda.onesdk.layer.serviceinterface.a.ViewCallback;
import com.didi.soda.onesdk.layer.serviceinterface.a.ViewController;
import com.didi.soda.onesdk.layer.serviceinterface.a.ViewState;
import com.didi.unifylogin.api.LoginCountruEnum;
import com.didi.unifylogin.api.LoginInitParam;
import com.didi.unifylogin.api.OneLoginFacade;
import com.didi.unifylogin.base.net.LoginEnvironment;
import com.didi.unifylogin.base.net.LoginNetModeListener;
import com.didi.unifylogin.listener.LoginListeners.LoginBaseActivityDelegate;
import com.didi.unifylogin.listener.LoginListeners.LoginListener;
import com.didi.unifylogin.listener.LoginListeners.LoginOutListener;
import com.didi.unifylogin.listener.LoginListeners.WebViewListener;
import com.didi.unifylogin.listener.pojo.WebViewModel;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Bridges ViewController to OneLoginFacade. getTitleText returns the phone, getText and
 * getDescription the token, getHint the uid, and isVisible the login state. detachState opens login, init logs out, and
 * releaseView opens password change.
 */
public class LoginManager implements ViewController {
    /**
     * ConcurrentHashMap rejects null keys, so a null callback passed to removeCallback throws
     * NullPointerException from get. Adding the same callback twice replaces the stored wrapper,
     * and removeCallback then removes only the newer one.
     */
    private ConcurrentHashMap<ViewCallback, LoginListener> loginListeners = new ConcurrentHashMap<>();
    private ConcurrentHashMap<ActionCallback, LoginOutListener> loginOutListeners = new ConcurrentHashMap<>();

    @Override
    public String getTitleText() {
        return OneLoginFacade.getStore().getPhone();
    }

    @Override
    public String getText() {
        return OneLoginFacade.getStore().getToken();
    }

    @Override
    public String getHint() {
        return OneLoginFacade.getStore().getUid();
    }

    @Override
    public void attachState(Context context, ViewState state) {
        if (null != state) {
            // The login parameters come from the state's index, with China set as the default
            // country.
            LoginInitParam loginInitParam = new LoginInitParam(state.getIndex());
            loginInitParam.defCountryId = LoginCountruEnum.CHAIN.getCountryId();

            // Only debug builds get a net mode listener. Its environment string picks the login
            // backend, for example "pre_release" selects PRE_RELEASE; any other value, including
            // null, falls back to RELEASE.
            if (DebugConfig.debugEnabled) {
                loginInitParam.netModeListener = new LoginNetModeListener() {
                    @Override
                    public LoginEnvironment getDevMode() {
                        if ("release".equals(DebugConfig.getEnvironment())) {
                            return LoginEnvironment.RELEASE;
                        } else if ("pre_release".equals(DebugConfig.getEnvironment())) {
                            return LoginEnvironment.PRE_RELEASE;
                        } else if ("debug".equals(DebugConfig.getEnvironment())) {
                            return LoginEnvironment.DEBUG;
                        }
                        return LoginEnvironment.RELEASE;
                    }
                };
            }

            // Web page requests from the login flow open through WebPageLauncher with the given
            // title and url; a request without an activity is dropped.
            loginInitParam.webViewListener = new WebViewListener() {
                @Override
                public void callWebView(WebViewModel webViewModel) {
                    if (webViewModel.getActivity() != null) {
                        WebConfig webConfig = new WebConfig();
                        webConfig.title = webViewModel.getTitle();
                        webConfig.url = webViewModel.getUrl();
                        WebPageLauncher.startWebActivity(webViewModel.getActivity(), webConfig);
                    }
                }
            };
            // Initializes the SDK with the assembled parameters; the configuration calls below go
            // to getConfigApi after this init.
            OneLoginFacade.init(context, loginInitParam);
            // The privacy-law checkbox starts unchecked, and its link and hint text point to the
            // customer privacy policy.
            OneLoginFacade.getConfigApi().setDefLawSelected(false);
            OneLoginFacade.getConfigApi().setLawUrl("https://static.example/privacy/index.html");
            OneLoginFacade.getConfigApi().setLawHint(ResourceUtil.getString(R.string.customer_privacy_policy_hint));
            OneLoginFacade.getConfigApi().setActivityDelegate(new LoginBaseActivityDelegate() {
                @Override
                public void onCreate(@Nullable Bundle savedInstanceState, FragmentActivity activity) {
                    // Theme and white status bar are applied before the delegate's default
                    // onCreate runs, so they are in place when the login activity builds its
                    // views.
                    activity.setTheme(com.didi.commoninterfacelib.R.style.GlobalActivityTheme);
                    StatusBarLightingCompat.setStatusBarBgLightning(activity, true, Color.WHITE);
                    super.onCreate(savedInstanceState, activity);
                }
            });
            // Lets the login home screen navigate back.
            OneLoginFacade.getConfigApi().setHomeCanBack(true);
        } else {
            // A null state aborts with no SDK initialization at all.
            throw new IllegalArgumentException("LoginParams can't be null");
        }
    }

    @Override
    public boolean isVisible() {
        return OneLoginFacade.getStore().isLoginNow();
    }

    @Override
    public void setCallback(final ViewCallback callback) {
        // A null callback is ignored and nothing is stored or registered.
        if (callback != null) {
            LoginListener listener = new LoginListener() {
                @Override
                public void onSuccess(Activity activity, String token) {
                    // Only the token is passed on; the activity from the SDK is dropped.
                    callback.onSuccess(token);
                }

                @Override
                public void onCancel() {
                    callback.onCancel();
                }
            };
            loginListeners.put(callback, listener);
            OneLoginFacade.getFunction().addLoginListener(listener);
        }
    }

    @Override
    public void removeCallback(ViewCallback callback) {
        LoginListener listener = loginListeners.get(callback);
        loginListeners.remove(callback);
        // A callback that was never added gives a null listener here, and that null is passed to
        // removeLoginListener.
        OneLoginFacade.getFunction().removeLoginListener(listener);
    }

    @Override
    public void attachCallback(Context context, final ActionCallback callback) {
        if (callback != null) {
            LoginOutListener listener = new LoginOutListener() {
                @Override
                public void onSuccess() {
                    // A successful logout is reported as a plain action with no arguments.
                    callback.onAction();
                }
            };
            loginOutListeners.put(callback, listener);
            OneLoginFacade.getFunction().addLoginOutListener(listener);
        }
    }

    @Override
    public void detachCallback(Context context, ActionCallback callback) {
        LoginOutListener listener = loginOutListeners.get(callback);
        // As in removeCallback, an unknown callback passes a null listener to the SDK.
        loginOutListeners.remove(callback);
        OneLoginFacade.getFunction().removeLoginOutListener(listener);
    }

    @Override
    public String getDescription() {
        return OneLoginFacade.getStore().getToken();
    }

    @Override
    public void detachState(Context context, ViewState params) {
        // A null context skips opening the login page.
        if (null != context) {
            OneLoginFacade.getAction().go2Login(context);
        }
    }

    @Override
    public void init(Context context) {
        OneLoginFacade.getAction().loginOut(context);
    }

    @Override
    public void releaseView(Context context) {
        if (null != context) {
            // Passes null as the second argument to the password change action.
            OneLoginFacade.getAction().go2ModifyPassword(context, null);
        }
    }
}
