// Stand-in for the IM (chat) SDK: what the host tells the IM engine (user, token, login state, app facts).
package com.didi.beatles.im.access;

import android.net.Uri;

import java.util.ArrayList;

public abstract class IMContext {
    public abstract long getUid();

    public abstract String getToken();

    public abstract boolean isLoginNow();

    public abstract String getCurrenLoginUser();

    public abstract String getDeviceId();

    public abstract String getVersionName();

    public abstract Class<?> getAppMainClass();

    public abstract boolean isMainActivityAlive();

    public abstract ArrayList<String> getQuickReplyList(int businessId);

    public abstract boolean getIMBottomConfig(int businessId);

    public abstract Uri getNotificationSoundUri();

    public abstract String getWebActivityScheme();

    public abstract int getAppChannel();

    public abstract int getActivityTheme();
}
