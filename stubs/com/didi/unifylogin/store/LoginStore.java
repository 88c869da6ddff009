package com.didi.unifylogin.store;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.didi.unifylogin.base.model.FragmentMessenger;
import com.didi.unifylogin.base.net.pojo.response.BaseLoginSuccessResponse;

/**
 * Stand-in for the new login kit's session store: token, uid, phone and masked email, kept in
 * memory and in shared preferences.
 */
public class LoginStore {
    private static final String FILE = "unify_login_store";
    private static volatile LoginStore instance;
    private static Context context;
    private String token;
    private String uid;
    private String phone;
    private String hideEmail;
    private String temporaryToken;

    public static void setContext(Context ctx) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }

    public static LoginStore getInstance() {
        if (instance == null) {
            synchronized (LoginStore.class) {
                if (instance == null) {
                    instance = new LoginStore();
                }
            }
        }
        return instance;
    }

    private LoginStore() {
        SharedPreferences sp = prefs();
        if (sp != null) {
            token = sp.getString("token", null);
            uid = sp.getString("uid", null);
            phone = sp.getString("phone", null);
            hideEmail = sp.getString("hide_email", null);
        }
    }

    private SharedPreferences prefs() {
        return context == null ? null : context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    private void save(String key, String value) {
        SharedPreferences sp = prefs();
        if (sp != null) {
            sp.edit().putString(key, value).apply();
        }
    }

    public boolean isLoginNow() {
        return !TextUtils.isEmpty(token);
    }

    public String getToken() {
        return token;
    }

    public String getUid() {
        return uid;
    }

    public String getPhone() {
        return phone;
    }

    public String getHideEmail() {
        return hideEmail;
    }

    /** The ticket of a sign-in whose flow has not finished yet (info still to fill in). */
    public String getTemporaryToken() {
        return temporaryToken;
    }

    public void saveLoginInfo(BaseLoginSuccessResponse response, FragmentMessenger messenger) {
        temporaryToken = response.ticket;
        token = response.ticket;
        uid = String.valueOf(response.uid);
        save("token", token);
        save("uid", uid);
        if (messenger != null && !TextUtils.isEmpty(messenger.getCell())) {
            setAndSavePhone(messenger.getCell());
        }
    }

    public void setAndSavePhone(String phone) {
        this.phone = phone;
        save("phone", phone);
    }

    public void setAndSaveHideEmail(String email) {
        this.hideEmail = email;
        save("hide_email", email);
    }

    public void loginOutClean() {
        token = null;
        uid = null;
        temporaryToken = null;
        hideEmail = null;
        SharedPreferences sp = prefs();
        if (sp != null) {
            sp.edit().remove("token").remove("uid").remove("hide_email").apply();
        }
    }
}
