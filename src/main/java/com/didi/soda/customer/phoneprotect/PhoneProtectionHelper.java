/*
 * Static entry points for the privacy-number call flow. Each call method builds a fresh network
 * provider and tracker on the given scope and wraps them in the library's PhoneProtectionImpl. It
 * then starts either an AXYB pre-call or an AXB direct call, and results arrive on the passed
 * listener. changeBindPhone skips the library and calls the network provider directly. The
 * remaining methods keep two SharedPreferences values: a counter that limits how often the
 * protection tip appears, and a saved bind phone. getBindPhoneOrDefault falls back to the OneSdk
 * uid when no bind phone is saved.
 */
package com.didi.soda.customer.phoneprotect;

import android.text.TextUtils;

import com.didi.app.nova.skeleton.ScopeContext;
import com.didi.hotpatch.Hack;
import com.didi.phone.protection.EncryptUtils;
import com.didi.phone.protection.PhoneProtectionImpl;
import com.didi.phone.protection.callback.PhoneResultListener;
import com.didi.phone.protection.model.AxybPreCallInfo;
import com.didi.soda.customer.app.AppContextHolder;
import com.didi.soda.customer.util.OneSdkUtil;
import com.didi.soda.customer.util.SharedPrefsUtil;
import com.didi.soda.order.component.card.callback.ChangePhoneCallback;

/**
 * 隐私号帮助类
 */
public class PhoneProtectionHelper {

    public PhoneProtectionHelper() {
        // hotpatch占位，不会执行
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
    }

    /**
     * Starts an AXYB pre-call with the caller always in the "user" role. ppToken and the session
     * JSON go to the library, and orderId becomes the network layer's oid.
     */
    public static void preCallForShop(ScopeContext scopeContext, String orderId, String ppToken,
                                      String sessionData, PhoneResultListener phoneResultListener) {
        PhoneProtectionNetworkImpl networkImpl = new PhoneProtectionNetworkImpl(scopeContext, AppContextHolder.getAppContext(), orderId, "shop");
        PhoneProtectionTracker phoneProtectionTracker = new PhoneProtectionTracker(scopeContext);
        PhoneProtectionImpl phoneProtection = new PhoneProtectionImpl(networkImpl, phoneProtectionTracker);
        AxybPreCallInfo axybPreCallInfo = new AxybPreCallInfo();
        axybPreCallInfo.ppToken = ppToken;
        axybPreCallInfo.selfRole = "user";
        axybPreCallInfo.sessionData = sessionData;
        phoneProtection.axybPreCall(axybPreCallInfo, phoneResultListener);
    }

    /**
     * Same as preCallForShop except that the network layer sends role "rider"; selfRole given to
     * the library stays "user".
     */
    public static void preCallForRider(ScopeContext scopeContext, String orderId, String ppToken,
                                       String sessionData, PhoneResultListener phoneResultListener) {
        PhoneProtectionNetworkImpl networkImpl = new PhoneProtectionNetworkImpl(scopeContext, AppContextHolder.getAppContext(), orderId, "rider");
        PhoneProtectionTracker phoneProtectionTracker = new PhoneProtectionTracker(scopeContext);
        PhoneProtectionImpl phoneProtection = new PhoneProtectionImpl(networkImpl, phoneProtectionTracker);
        AxybPreCallInfo axybPreCallInfo = new AxybPreCallInfo();
        axybPreCallInfo.ppToken = ppToken;
        axybPreCallInfo.selfRole = "user";
        axybPreCallInfo.sessionData = sessionData;
        phoneProtection.axybPreCall(axybPreCallInfo, phoneResultListener);
    }

    public static void directCall(ScopeContext scopeContext, String bindPhone, String otherPhone,
                                  PhoneResultListener phoneResultListener) {
        // The two-argument constructor leaves oid and role empty; the direct-call path does not
        // read them.
        PhoneProtectionNetworkImpl networkImpl = new PhoneProtectionNetworkImpl(scopeContext, AppContextHolder.getAppContext());
        PhoneProtectionTracker phoneProtectionTracker = new PhoneProtectionTracker(scopeContext);
        PhoneProtectionImpl phoneProtection = new PhoneProtectionImpl(networkImpl, phoneProtectionTracker);
        // The third argument is null. The provider's actualAxbDirectCall looks up and encrypts the
        // bind phone itself through getBindPhoneOrDefault rather than taking it from this call.
        phoneProtection.axbDirectCall(bindPhone, otherPhone, null, phoneResultListener);
    }


    /**
     * No library object or tracker is involved. vrPhone is encrypted before sending, newAxPhone
     * goes out as given, and the outcome reaches the callback.
     */
    public static void changeBindPhone(ScopeContext scopeContext, String vrPhone, String newAxPhone,
                                       ChangePhoneCallback callback) {
        PhoneProtectionNetworkImpl networkImpl = new PhoneProtectionNetworkImpl(scopeContext, AppContextHolder.getAppContext());
        String encryptPhone = EncryptUtils.encrypt(vrPhone);
        networkImpl.sendChangePhone(encryptPhone, newAxPhone, callback);
    }

    /**
     * A missing key reads as 0. With MAX_PROTECT_TIP_COUNT at 4, stored counts 0 to 3 show the
     * tip, and after four increments this returns false.
     */
    public static boolean shouldShowProtectTip() {
        int protectCount = SharedPrefsUtil.getInt("num_protect_tip_count", 0);
        return protectCount < MAX_PROTECT_TIP_COUNT;
    }

    public static void incrementProtectTipCount() {
        int protectCount = SharedPrefsUtil.getInt("num_protect_tip_count", 0);
        // Adds one to the stored count, e.g. 3 becomes 4, after which shouldShowProtectTip returns
        // false.
        SharedPrefsUtil.putInt("num_protect_tip_count", protectCount + 1);
    }

    // 最大触发次数
    private static final int MAX_PROTECT_TIP_COUNT = 4;

    public static void saveBindPhone(String bindPhone) {
        // Null or empty input is ignored, so any previously saved number is kept rather than
        // cleared.
        if (!TextUtils.isEmpty(bindPhone)) {
            SharedPrefsUtil.putString("num_protect_bind_phone_num", bindPhone);
        }
    }

    public static String getSavedBindPhone() {
        // Returns an empty string when nothing has been saved, which getBindPhoneOrDefault treats
        // as absent.
        return SharedPrefsUtil.getString("num_protect_bind_phone_num", "");
    }

    public static String encryptPhone(String phone) {
        String encryptedPhone = "";
        // Null or empty input returns an empty string without calling EncryptUtils.
        if (!TextUtils.isEmpty(phone)) {
            encryptedPhone = EncryptUtils.encrypt(phone);
        }
        return encryptedPhone;
    }

    public static String getBindPhoneOrDefault() {
        String bindPhone = getSavedBindPhone();
        // A saved bind phone wins; only when none is stored is the OneSdk uid used instead.
        if (TextUtils.isEmpty(bindPhone)) {
            bindPhone = OneSdkUtil.getUid();
        }
        return bindPhone;
    }

}
