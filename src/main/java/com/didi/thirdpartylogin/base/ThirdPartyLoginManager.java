/*
 * Holds process-wide static state for third-party login: a list of login implementations that is
 * stored and returned as given, and an optional listener that receives log lines. Log calls made
 * before a listener is set are dropped.
 */
package com.didi.thirdpartylogin.base;

import android.text.TextUtils;

import com.didi.hotpatch.Hack;

import java.util.List;

public class ThirdPartyLoginManager{

    public ThirdPartyLoginManager() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    private static List<AbsThirdPartyLoginBase> thirdPartyLogins;

    public static void setThirdPartyLogins(List<AbsThirdPartyLoginBase> list) {
        thirdPartyLogins = list;
    }

    public static List<AbsThirdPartyLoginBase> getThirdPartyLogins() {
        return thirdPartyLogins;
    }

    private static ThirdPartyLoginLogListener logListener;

    public static void log(String string){
        if(logListener != null && !TextUtils.isEmpty(string)){
            logListener.addLogWithTab(string);
        }
    }

    public static void setLogListener(ThirdPartyLoginLogListener logListener){
        // A null argument is ignored, so once a listener is set it cannot be cleared through this
        // method.
        if(logListener!=null){
            ThirdPartyLoginManager.logListener = logListener;
        }
    }
}
