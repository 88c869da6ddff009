/*
 * Request parameters for loading the logged-in user's profile. The constructor fills the common
 * fields, adds the stored login token, then signs the JSON form of the whole object. The device
 * fields come from field initializers, which run before the constructor body, so they are already
 * set when the signature is computed.
 */
package com.didi.one.login.model;

import android.content.Context;

import com.didi.one.login.store.LoginStore;
import com.didi.one.login.utils.SecurityUtil;
import com.didi.one.login.utils.SignatureHelper;
import com.didi.sdk.util.SystemUtil;
import com.google.gson.Gson;

import java.io.Serializable;

public class LoadUserInfoParam extends BaseParam implements Serializable{
    public String token;
    public String deviceid = SystemUtil.getIMEI();
    public String cancel = "test" + SignatureHelper.toMD5(suuid + "*&vendor@").toLowerCase();
    public String sig;
    public String pixels = "1440*2392";
    public String mac = SystemUtil.getMacSerialno();
    public String cpu = SystemUtil.getCPUSerialno();
    public String android_id = SecurityUtil.getAndroidID();
    public String uuid = SignatureHelper.toMD5("1_" + android_id + "2_" + imei + "3_" + cpu);

    public LoadUserInfoParam(Context context) {
        buildCommonParam(context);
        // The token has to be set before serializing, or it would be missing from the signed JSON;
        // sig itself is still null at that point, so Gson leaves it out.
        token = LoginStore.getToken();
        Gson gson = new Gson();
        String paramJson = gson.toJson(this);
        sig = SignatureHelper.getParamSig(paramJson);
    }

    @Override
    public String toString() {
        return "LoadUserInfoParam{" +
                "token='" + token + '\'' +
                ", deviceid='" + deviceid + '\'' +
                ", cancel='" + cancel + '\'' +
                ", sig='" + sig + '\'' +
                ", pixels='" + pixels + '\'' +
                ", mac='" + mac + '\'' +
                ", cpu='" + cpu + '\'' +
                ", android_id='" + android_id + '\'' +
                ", uuid='" + uuid + '\'' +
                '}';
    }
}
