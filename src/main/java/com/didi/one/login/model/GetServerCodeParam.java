/*
 * Request parameters for asking the server for a code. They carry device details (identifier, MAC,
 * CPU serial, Android id and a hash over them) plus a signature computed from the JSON form of the
 * whole object. Because the signature covers every serialized field, any field changed after
 * construction, such as the phone set through setPhone, leaves sig stale until resetSig is called.
 */
package com.didi.one.login.model;

import android.content.Context;

import com.didi.one.login.utils.SecurityUtil;
import com.didi.one.login.utils.SignatureHelper;
import com.didi.sdk.util.SystemUtil;
import com.google.gson.Gson;

import java.io.Serializable;

public class GetServerCodeParam extends BaseParam implements Serializable{

    public String phone; //手机号码
    public String deviceid = SystemUtil.getIMEI();
    public String cancel = "test" + SignatureHelper.toMD5(suuid + "*&vendor@").toLowerCase();
    public String sig;
    public String pixels = "1440*2392";
    public String mac = SystemUtil.getMacSerialno();
    public String cpu = SystemUtil.getCPUSerialno();
    public String android_id = SecurityUtil.getAndroidID();
    public String uuid = SignatureHelper.toMD5("1_" + android_id + "2_" + imei + "3_"+ cpu);

    public GetServerCodeParam(Context context){
        // The common fields have to be filled before the object is serialized, so that the
        // signature covers them.
        buildCommonParam(context);
        Gson gson = new Gson();
        String paramJson = gson.toJson(this);
        sig = SignatureHelper.getParamSig(paramJson);
    }

    public GetServerCodeParam setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    /**
     * sig is cleared first so the old signature is left out of the JSON, since Gson omits null
     * fields by default.
     */
    public GetServerCodeParam resetSig() {
        sig = null;
        Gson gson = new Gson();
        String paramJson = gson.toJson(this);
        sig = SignatureHelper.getParamSig(paramJson);
        return this;
    }

    @Override
    public String toString() {
        return "GetServerCodeParam{" +
                "phone='" + phone + '\'' +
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
