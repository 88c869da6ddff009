/*
 * Static entry point to the login module. init keeps the application context and hands each
 * listener from a LoginInitParam to the store, network, globalization, web-view and trace helpers.
 * The navigation methods build explicit intents that pair a caller-given package with a login,
 * full-page, password or cancellation activity class name. Most accessors and listener
 * registrations forward directly to LoginStore and LoginListeners. fetchToken joins the two sides:
 * when no token is stored it logs out, queues the caller's token listener and opens the login
 * page.
 */
package com.didi.one.login;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.didi.hotpatch.Hack;
import com.didi.one.login.api.listener.OttListener;
import com.didi.one.login.card.view.activity.CardLoginActivity;
import com.didi.one.login.globalization.GlobalizationController;
import com.didi.one.login.model.CountryRule;
import com.didi.one.login.model.ResponseInfo;
import com.didi.one.login.model.UserInfo;
import com.didi.one.login.net.LoginAPI;
import com.didi.one.login.phonenumber.ChangePhoneHandler;
import com.didi.one.login.store.CancellationAccountFinishListener;
import com.didi.one.login.store.CountryManager;
import com.didi.one.login.store.KDTokenCallback;
import com.didi.one.login.store.LoginFinishListener;
import com.didi.one.login.store.LoginListeners;
import com.didi.one.login.store.LoginStore;
import com.didi.one.login.store.ResponseListener;
import com.didi.one.login.utils.PhoneUtils;
import com.didi.one.login.utils.SecurityUtil;
import com.didi.one.login.utils.TraceUtil;
import com.didi.one.login.webview.WebViewListenerHolder;
import com.didi.sdk.dependency.ConstantHolder;
import com.didi.sdk.dependency.ConstantListener;
import com.didi.sdk.util.SystemUtil;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.List;

public class LoginFacade {

    /**
     * Application context saved by init. It stays null until init runs, and until then
     * getPhoneCountryCode returns the default code and setPhone does not persist the number.
     */
    private static Context context;
    private static final String logTag = "LoginFacade";
    /**
     * Monitor held by fetchToken, so concurrent callers run its token check and login redirect one
     * at a time.
     */
    private static final Object lock = new Object();
    /**
     * Fully qualified class names that are paired with a package string in a ComponentName. The
     * named activities must exist in the app whose package is passed in.
     */
    private static final String cardLoginActivityClassName = "com.didi.one.login.card.view.activity.CardLoginActivity";
    private static final String fullPageLoginActivityClassName = "com.didi.one.login.fullpage.FullPageLoginActivity";
    private static final String settingPasswordActivityClassName = "com.didi.one.login.settingpassowrd.SettingPasswordActivity";
    private static final String cancellationAccountActivityClassName = "com.didi.one.login.cancellationaccount.CancellationAccountActivity";

    public LoginFacade() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    /**
     * Logged in means the stored token is non-empty, so both null and "" count as logged out.
     */
    public static boolean isLoginNow() {
        return !TextUtils.isEmpty(LoginStore.getToken());
    }

    /**
     * init login sdk
     */
    public static void init(@NonNull Context context, @NonNull LoginInitParam loginInitParam) {
        // The default constant listener is installed only when none is set, so a listener the host
        // app set earlier is kept.
        if(null == ConstantHolder.getInstance().getConstantListener()) {
            initConstantListener();
        }
        // The context goes to LoginStore and the system and security utilities first. The
        // remaining lines copy each LoginInitParam value into its holder, including listeners that
        // were never set and are still null.
        LoginFacade.context = context;
        LoginStore.setContext(context);
        SystemUtil.init(context);
        SecurityUtil.init(context);
        LoginAPI.setDevModeListener(loginInitParam.getDevModeListener());
        GlobalizationController.setLocCountryListener(loginInitParam.getLocCountryListener());
        GlobalizationController.setLocaleCodeListener(loginInitParam.getLocaleCodeListener());
        WebViewListenerHolder.setListener(loginInitParam.getWebViewListener());
        TraceUtil.setLogListener(loginInitParam.getTraceLogListener());
        LoginStore.getInstance().setOriginId(loginInitParam.getOriginId());
        LoginStore.getInstance().setRole(loginInitParam.getRole());
        LoginStore.getInstance().setSource(loginInitParam.getSource());
    }

    private static void initConstantListener() {
        // Default listener that reports no business ids, as an empty array rather than null.
        ConstantHolder.getInstance().setConstantListener(new ConstantListener() {
            {
                if (Boolean.FALSE) {
                    try {
                        System.out.println(Hack.class);
                    } catch (Throwable e) {}
                }
            }

            @Override
            public String[] getBusinessIds() {
                return new String[0];
            }
        });
    }

    public static void setBaseKDUrl(String baseKDUrl) {
        LoginAPI.setBaseKDURL(baseKDUrl);
    }

    public static void setTestKDUrl(String testKDUrl) {
        LoginAPI.setTestKDURL(testKDUrl);
    }

    /**
     * logout
     */
    public static void loginOut() {
        Log.d(logTag, "[loginOut]");
        checkInitialized();
        LoginStore.getInstance().loginOut();
    }

    public static void loginOutBySideBar() {
        // Logs the same "[loginOut]" tag and makes the same store call as loginOut.
        Log.d(logTag, "[loginOut]");
        checkInitialized();
        LoginStore.getInstance().loginOut();
    }

    /**
     * 退出登录，清除所有缓存数据，token.
     */
    public static void loginOutWithClear() {
        Log.d(logTag, "[loginOutWithClear]");
        checkInitialized();
        LoginStore.getInstance().loginOutWithClear();
    }

    /**
     * Unlike the logout methods, this skips checkInitialized and uses the context passed in rather
     * than the one saved by init.
     */
    public static void recoverLoginInfo(Context context) {
        Log.d(logTag, "[recoverLoginInfo]");
        LoginStore.getInstance().recoverLoginInfo(context);
    }

    public static void onLoginCallback() {
        Log.d(logTag, "[onLoginCallback]");
        LoginStore.getInstance().onLoginCallback();
    }

    /**
     * go to login page
     */
    public static void go2LoginActivityWithFlags(@NonNull Context context, int flags, @NonNull String packageStr, Bundle bundle) {
        // setFlags replaces the intent's flags with the caller's value. NEW_TASK is added
        // afterwards, so it survives for non-Activity contexts.
        Log.d(logTag, "[go2LoginActivityWithFlags]");
        checkInitialized();
        // These asserts only run when Java assertions are enabled at runtime.
        assert (context != null);
        assert (!TextUtils.isEmpty(packageStr));

        Intent intent = new Intent();
        intent.setComponent(new ComponentName(packageStr, cardLoginActivityClassName));
        intent.setFlags(flags);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // Starting an activity from a non-Activity context, such as the Application, requires
        // FLAG_ACTIVITY_NEW_TASK. Without it the framework throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * go to login page
     */
    public static void go2LoginActivity(@NonNull Context context, @NonNull String packageStr, Bundle bundle) {
        Log.d(logTag, "[go2LoginActivity]");
        // Asks CountryManager for the country list before the page opens; the returned list is not
        // used here.
        CountryManager.getInstance().getCountries(context);
        checkInitialized();
        assert (context != null);
        assert (!TextUtils.isEmpty(packageStr));

        Intent intent = new Intent();
        intent.setComponent(new ComponentName(packageStr, cardLoginActivityClassName));
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * go to login page
     */
    public static void go2LoginActivity(@NonNull Context context, @NonNull String packageStr, Bundle bundle, View.OnClickListener closeListener) {
        // The close listener is stored statically on CardLoginActivity before launch. A null
        // listener leaves any earlier one in place.
        if (closeListener !=null) {
            CardLoginActivity.setCloseListener(closeListener);
        }
        go2LoginActivity(context, packageStr, bundle);
    }

    public static void passwordSetting(@NonNull Context context) {
        Intent intent = new Intent();
        // Resolves the activity against the context's own package, not a caller-supplied one. The
        // same applies to cancellationAccount below.
        intent.setComponent(new ComponentName(context.getPackageName(), settingPasswordActivityClassName));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void cancellationAccount(@NonNull Context context) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(context.getPackageName(), cancellationAccountActivityClassName));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void go2PhoneNumberActivity(FragmentActivity activity, int requestCode){
        // A null activity is ignored. A null fragment is passed, so the handler works from the
        // activity alone.
        if (activity != null){
            ChangePhoneHandler.go2PhonwNumberChange(activity, null, requestCode);
        }
    }

    public static void go2PhoneNumberActivity(Fragment fragment, int requestCode){
        // Passes both the fragment and its host activity to the handler.
        if (fragment != null){
            ChangePhoneHandler.go2PhonwNumberChange(fragment.getActivity(), fragment, requestCode);
        }
    }
    /**
     * go to login page by force, it will do logout first.
     */
    public static void go2LoginActivityByForce(@NonNull Context context, @NonNull String packageStr, Bundle bundle) {
        Log.d(logTag, "[go2LoginActivityByForce]");
        checkInitialized();
        // Logging out first clears the stored session, so the login page opens with no token
        // present.
        loginOut();
        go2LoginActivity(context, packageStr, bundle);
    }

    /**
     * go to login page for a result
     */
    public static void go2LoginActivityForResult(@NonNull Activity activity, int requestCode, @NonNull String packageStr, Bundle bundle) {
        Log.d(logTag, "[go2LoginActivityForResult]");
        checkInitialized();
        assert (activity != null);
        assert (!TextUtils.isEmpty(packageStr));

        Intent intent = new Intent();
        intent.setComponent(new ComponentName(packageStr, cardLoginActivityClassName));
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        if (!(activity instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // The result comes back to this activity's onActivityResult with the given requestCode.
        activity.startActivityForResult(intent, requestCode);
    }
    /**
     * go to login page for a result
     */
    public static void go2LoginActivityForResult(@NonNull Fragment fragment, int requestCode, @NonNull String packageStr, Bundle bundle) {
        Log.d(logTag, "[go2LoginActivityForResult]");
        checkInitialized();
        assert (fragment != null);
        assert (!TextUtils.isEmpty(packageStr));

        Intent intent = new Intent();
        intent.setComponent(new ComponentName(packageStr, cardLoginActivityClassName));
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // Adds no NEW_TASK flag here. The result goes to the fragment's onActivityResult.
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * go to full page login
     */
    public static void go2LoginActivityForGuide(@NonNull Context context, @NonNull String packageStr, Bundle bundle) {
        Log.d(logTag, "[go2LoginActivityForGuide]");
        // This entry skips checkInitialized. Besides reading the cached countries, it calls
        // getCountryListFromNet before launching the full-page activity.
        CountryManager.getInstance().getCountries(context);
        assert (context != null);
        assert (!TextUtils.isEmpty(packageStr));

        CountryManager.getInstance().getCountryListFromNet(context);
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(packageStr, fullPageLoginActivityClassName));
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * fetch kd token
     */
    public static void fetchKDToken(@NonNull Context context, String ticket, String token) {
        Log.d(logTag, "[fetchKDToken]");
        checkInitialized();
        // Forwards the ticket and token to the store, with null for its two further arguments.
        LoginStore.getInstance().fetchKDToken(context, ticket, token, null, null);
    }

    public static void addLoginListener(LoginListeners.LoginListener loginListener) {
        // Listeners live in the static LoginListeners registry, independent of any LoginFacade
        // instance. Callers must remove them with the matching remove method.
        LoginListeners.addLoginListener(loginListener);
    }

    public static void removeLoginListener(LoginListeners.LoginListener loginListener) {
        LoginListeners.removeLoginListener(loginListener);
    }

    public static void addUserInfoListener(LoginListeners.UserInfoListener userInfoListener) {
        LoginListeners.addUserInfoListener(userInfoListener);
    }

    public static void removeUserInfoListener(LoginListeners.UserInfoListener userInfoListener) {
        LoginListeners.removeUserInfoListener(userInfoListener);
    }

    public static void addTokenListener(LoginListeners.TokenListener tokenListener) {
        LoginListeners.addTokenListener(tokenListener);
    }

    public static void removeTokenListener(LoginListeners.TokenListener tokenListener) {
        LoginListeners.removeTokenListener(tokenListener);
    }

    public static void addTmpTokenListener(LoginListeners.TmpTokenListener tmpTokenListener) {
        LoginListeners.addTmpTokenListener(tmpTokenListener);
    }

    public static void removeTmpTokenListener(LoginListeners.TmpTokenListener tmpTokenListener) {
        LoginListeners.removeTmpTokenListener(tmpTokenListener);
    }

    public static void addKDTokenListener(LoginListeners.KDTokenListener kdTokenListener) {
        LoginListeners.addKDTokenListener(kdTokenListener);
    }

    public static void removeKDTokenListener(LoginListeners.KDTokenListener kdTokenListener) {
        LoginListeners.removeKDTokenListener(kdTokenListener);
    }

    public static void setLoginFinishListener(LoginFinishListener loginFinishListener){
        // Sets rather than adds, so each call replaces the previous finish listener.
        // setCAFinishListener below behaves the same way.
        LoginListeners.setLoginFinishListener(loginFinishListener);
    }

    public static void setCAFinishListener(CancellationAccountFinishListener loginFinishListener){
        LoginListeners.setCAFinishListener(loginFinishListener);
    }

    @Nullable
    public static String getPhone() {
        return LoginStore.getPhone();
    }

    /**
     *
     * 获取用户上次选择的国家码，默认中国：+86
     */
    public static String getPhoneCountryCode(){
        // For example, with no init or an empty saved code the method returns "+86"; a saved "+55"
        // is returned unchanged.
        String code = null;
        if (context != null) {
            code = CountryManager.getInstance().getelectSCountryCode(context);
        }
        return TextUtils.isEmpty(code) ? "+86" : code;
    }

    @Nullable
    public static void setPhone(String str) {
        // The phone number always updates LoginStore, but it is only persisted through PhoneUtils
        // once init has stored a context.
        LoginStore.setPhone(str);
        if (context != null) {
            PhoneUtils.savePhone(str, context);
        }
    }

    public static String getPayFlag() {
        return LoginStore.getPayFlag();
    }

    @Nullable
    public static String fetchToken(Context context, LoginListeners.TokenListener tokenListener) {
        // A null context or listener returns null with no logout, registration or redirect.
        if (context == null || tokenListener == null) {
            return null;
        }
        // The lock makes the read, logout, registration and redirect sequence one step among
        // fetchToken callers. Other methods that touch the token do not take this lock.
        synchronized (lock) {
            String token = getToken();
            // isTokenExpired returns false, so only emptiness decides here. For example, token ""
            // logs out, adds the listener, opens the login page in the context's own package and
            // returns null. Token "abc" returns "abc" and adds no listener.
            if (TextUtils.isEmpty(token) || isTokenExpired()) {
                loginOut();
                addTokenListener(tokenListener);
                go2LoginActivity(context, context.getPackageName(), null);
                return null;
            } else {
                return token;
            }
        }
    }

    public static void fetchUserInfo(ResponseListener<UserInfo> listener) {
        // When logged out, the listener is never called.
        if (isLoginNow()) {
            LoginStore.fetchUserInfo(listener);
        }
    }

    public static boolean isTokenExpired() {
        return false;
    }

    @Nullable
    public static String getToken() {
        return LoginStore.getToken();
    }

    public static boolean setToken(String token) {
        return LoginStore.setToken(token);
    }

    @Nullable
    public static String getUid() {
        return LoginStore.getUid();
    }

    @Nullable
    public static String getPid() {
        return LoginStore.getPid();
    }

    @Nullable
    public static UserInfo getUserInfo() {
        return LoginStore.getUserInfo();
    }

    @Nullable
    public static String getTmpToken() {
        return LoginStore.getTmpToken();
    }

    public static void setUserInfo(UserInfo userInfo) {
        LoginStore.setUserInfo(userInfo);
    }

    @Nullable
    public static String getKDToken() {
        return LoginStore.getKDToken();
    }

    @Deprecated
    @Nullable
    public static void getKDToken(KDTokenCallback<ResponseInfo> kdTokenCallback) {
        LoginStore.getKDToken(kdTokenCallback);
    }

    @Nullable
    public static String getKDPid() {
        return LoginStore.getKDPid();
    }

    public static String getRecoveryStatus() {
        return LoginStore.getRecoveryStatus();
    }

    public static void clearRecoveyStatus() {
        LoginStore.clearRecoveryStatus();
    }

    public static void refreshToken(Context context, ResponseListener<ResponseInfo> listener) {
        if (LoginFacade.isLoginNow()) {
            // Refreshes using the current token, but only while logged in. Otherwise nothing is
            // sent and the listener is not called.
            LoginStore.getInstance().refreshToken(context, LoginFacade.getToken(), listener);
        }
    }

    public static boolean isNewUser() {
        // Returns true only when the store's user type equals "1".
        return LoginStore.getUserType().equals("1");
    }

    private static void checkInitialized() {
    }

    private static void logStackTraceIfTest() {
        if (LoginAPI.isTestNow()) {
            Exception e = new Exception("");
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            e.printStackTrace(pw);
        }
    }

    public static List<CountryRule> getCountryList(Context context) {
        // The same CountryManager call that go2LoginActivity makes before opening the login page.
        return CountryManager.getInstance().getCountries(context);
    }

    public static void getOtt(OttListener<String> listener) {
        // A null listener is ignored and no request is made.
        if(null!=listener){
            LoginStore.getInstance().getOtt(listener);
        }
    }
}
