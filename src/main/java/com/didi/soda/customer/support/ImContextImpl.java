/*
 * Supplies the IM engine with details about the host app: user id, token and login state from
 * OneSdkUtil, the device id, the version name, the main activity class and the theme. The
 * remaining hooks get fixed answers. ImManager passes a new instance of this class to
 * IMEngine.initIMEngine.
 */
package com.didi.soda.customer.support;

import android.net.Uri;

import com.didi.beatles.im.access.IMContext;
import com.didi.soda.customer.R;
import com.didi.soda.customer.activity.MainActivity;
import com.didi.soda.customer.app.AppContextHolder;
import com.didi.soda.customer.util.CustomerSystemUtil;
import com.didi.soda.customer.util.OneSdkUtil;
import com.didichuxing.foundation.util.PackageUtil;

import java.util.ArrayList;

public class ImContextImpl extends IMContext {
    @Override
    public long getUid() {
        return Long.valueOf(OneSdkUtil.getUid());
    }

    @Override
    public String getToken() {
        return OneSdkUtil.getToken();
    }

    @Override
    public boolean isLoginNow() {
        return OneSdkUtil.isLoggedIn();
    }

    @Override
    public String getCurrenLoginUser() {
        return null;
    }

    @Override
    public String getDeviceId() {
        return CustomerSystemUtil.getDeviceId();
    }

    @Override
    public String getVersionName() {
        return PackageUtil.getVersionName(AppContextHolder.getAppContext());
    }

    @Override
    public Class<?> getAppMainClass() {
        return MainActivity.class;
    }

    @Override
    public boolean isMainActivityAlive() {
        // Reports the main activity as alive whatever its real state is.
        return true;
    }

    @Override
    public ArrayList<String> getQuickReplyList(int i) {
        // Returns null for every int argument; getIMBottomConfig likewise returns false for every
        // argument.
        return null;
    }

    @Override
    public boolean getIMBottomConfig(int i) {
        return false;
    }

    @Override
    public Uri getNotificationSoundUri() {
        return null;
    }

    @Override
    public String getWebActivityScheme() {
        // the webUrl key of scheme
        return "sodacustomer://soda/webPage?url=%s&flag=singleActivity";
    }

    @Override
    public int getAppChannel() {
        return 1021;
    }

    @Override
    public int getActivityTheme() {
        return R.style.SodaTranslucentTheme;
    }
}
