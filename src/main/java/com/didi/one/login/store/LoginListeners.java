/*
 * Static registries of the login kit's host listeners, one copy-on-write list per listener kind
 * plus two single-slot finish listeners. Nothing here notifies anyone. Callers fetch a list
 * through its getter and call each listener themselves. Adding skips null and duplicates, and
 * removing an absent listener does nothing.
 */
package com.didi.one.login.store;

import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The host's listeners of the login kit: login, user info, token, temporary token and KD token,
 * and the single finish listeners of the full-page login and of account cancellation.
 */
public class LoginListeners {
    /**
     * Copy-on-write, so a listener may remove itself while a caller iterates the list to notify
     * it.
     */
    private static final List<LoginListener> loginListeners = new CopyOnWriteArrayList<>();
    private static final List<UserInfoListener> userInfoListeners = new CopyOnWriteArrayList<>();
    private static final List<TokenListener> tokenListeners = new CopyOnWriteArrayList<>();
    private static final List<TmpTokenListener> tmpTokenListeners = new CopyOnWriteArrayList<>();
    private static final List<KDTokenListener> kdTokenListeners = new CopyOnWriteArrayList<>();
    /**
     * A single slot: setting replaces the previous listener and setting null clears it.
     */
    private static LoginFinishListener loginFinishListener;
    private static CancellationAccountFinishListener caFinishListener;

    public interface LoginListener {
        void onSucc();

        void onFail();
    }

    public interface TokenListener {
        void onSucc(String token);

        void onFail();
    }

    public interface TmpTokenListener {
        void onSucc(String tmpToken);
    }

    public interface UserInfoListener {
        void onGetInfo();
    }

    public interface KDTokenListener {
        void onSucc(String token);

        void onFail();
    }

    /**
     * Adds Bundle overloads alongside the inherited ones, so an implementer must supply all four
     * methods.
     */
    public interface KDTokenWithBundleListener extends KDTokenListener {
        void onSucc(String token, Bundle bundle);

        void onFail(Bundle bundle);
    }

    /**
     * Adds an errno overload, so implementers also keep the inherited no-argument onFail.
     */
    public interface KDTokenListenerWithErrNo extends KDTokenListener {
        void onFail(int errno, String errmsg);
    }

    /**
     * Duplicates are found with equals, so two distinct listeners that are equal are added only
     * once.
     */
    private static <T> void add(List<T> list, T listener) {
        if (listener != null && !list.contains(listener)) {
            list.add(listener);
        }
    }

    public static void addLoginListener(LoginListener l) { add(loginListeners, l); }
    public static void removeLoginListener(LoginListener l) { loginListeners.remove(l); }
    /**
     * Returns the live list itself, so anything added through it bypasses the null and duplicate
     * check in add.
     */
    public static List<LoginListener> getLoginListeners() { return loginListeners; }

    public static void addUserInfoListener(UserInfoListener l) { add(userInfoListeners, l); }
    public static void removeUserInfoListener(UserInfoListener l) { userInfoListeners.remove(l); }
    public static List<UserInfoListener> getUserInfoListeners() { return userInfoListeners; }

    public static void addTokenListener(TokenListener l) { add(tokenListeners, l); }
    public static void removeTokenListener(TokenListener l) { tokenListeners.remove(l); }
    public static List<TokenListener> getTokenListeners() { return tokenListeners; }

    public static void addTmpTokenListener(TmpTokenListener l) { add(tmpTokenListeners, l); }
    public static void removeTmpTokenListener(TmpTokenListener l) { tmpTokenListeners.remove(l); }
    public static List<TmpTokenListener> getTmpTokenListeners() { return tmpTokenListeners; }

    public static void addKDTokenListener(KDTokenListener l) { add(kdTokenListeners, l); }
    public static void removeKDTokenListener(KDTokenListener l) { kdTokenListeners.remove(l); }
    public static List<KDTokenListener> getKDTokenListeners() { return kdTokenListeners; }

    /**
     * May return null when the host never set one.
     */
    public static LoginFinishListener getLoginFinishListener() { return loginFinishListener; }
    public static void setLoginFinishListener(LoginFinishListener l) { loginFinishListener = l; }

    /**
     * May return null when the host never set one.
     */
    public static CancellationAccountFinishListener getCAFinishListener() { return caFinishListener; }
    public static void setCAFinishListener(CancellationAccountFinishListener l) { caFinishListener = l; }
}
