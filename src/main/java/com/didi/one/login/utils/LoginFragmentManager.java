/*
 * Maps integer page keys to fragment classes in two static tables, one for card pages and one for
 * full-page screens, and builds a fresh fragment from a key on demand. Both tables are filled once
 * in the static initializer and are only read afterwards. The same key can mean different classes
 * in the two tables, so callers must use the getter that matches their layout. Keys 1 to 5 exist
 * in both tables, 11 to 13 only in the card table, and 7 to 10 and 14 only in the full-page table.
 */
package com.didi.one.login.utils;

import android.support.v4.app.Fragment;

import com.didi.hotpatch.Hack;
import com.didi.one.login.cancellationaccount.CACodeFragment;
import com.didi.one.login.cancellationaccount.CAFailedReasonFragment;
import com.didi.one.login.cancellationaccount.CancellationAccountFragment;
import com.didi.one.login.card.view.fragment.CardCaptchaFragment;
import com.didi.one.login.card.view.fragment.CardCodeFragment;
import com.didi.one.login.card.view.fragment.CardPasswordLoginFragment;
import com.didi.one.login.card.view.fragment.CardPasswordSetFragment;
import com.didi.one.login.card.view.fragment.CardPhoneFragment;
import com.didi.one.login.fullpage.CaptchaFragment4FP;
import com.didi.one.login.fullpage.CodeFragment4FP;
import com.didi.one.login.fullpage.PasswordLoginFragment4FP;
import com.didi.one.login.fullpage.PhoneFragment4FP;
import com.didi.one.login.fullpage.SetPasswordFragment4FP;
import com.didi.one.login.phonenumber.ChangePhoneNumberCaptchaFragment;
import com.didi.one.login.phonenumber.ChangePhoneNumberCodeFragment;
import com.didi.one.login.phonenumber.ChangePhoneNumberFragment;
import com.didi.one.login.settingpassowrd.CodeFragment;
import com.didi.one.login.settingpassowrd.PasswordSettingFragment;

import java.util.HashMap;

public class LoginFragmentManager {

    /**
     * Card-page table, read only by getFragment4Card.
     */
    private static HashMap<Integer, Class<? extends Fragment>> fragmentsCard = new HashMap<Integer, Class<? extends Fragment>>();
    /**
     * Full-page table, read only by getFragment4FP.
     */
    private static HashMap<Integer, Class<? extends Fragment>> fragments4FP = new HashMap<Integer, Class<? extends Fragment>>();

    static {
        // card/phone
        fragmentsCard.put(1, CardCodeFragment.class);
        fragmentsCard.put(2, CardPhoneFragment.class);
        fragmentsCard.put(3, CardPasswordLoginFragment.class);
        fragmentsCard.put(4, CardPasswordSetFragment.class);
        fragmentsCard.put(5, CardCaptchaFragment.class);

        fragmentsCard.put(11,
                ChangePhoneNumberFragment.class);
        fragmentsCard.put(12,
                ChangePhoneNumberCaptchaFragment.class);
        fragmentsCard.put(13,
                ChangePhoneNumberCodeFragment.class);

        fragments4FP.put(1, CodeFragment4FP.class);
        fragments4FP.put(2, PhoneFragment4FP.class);
        fragments4FP.put(3, PasswordLoginFragment4FP.class);
        fragments4FP.put(4, SetPasswordFragment4FP.class);
        fragments4FP.put(5, CaptchaFragment4FP.class);

        fragments4FP.put(10, CodeFragment.class);
        fragments4FP.put(9, PasswordSettingFragment.class);

        //注销账号
        fragments4FP.put(7, CancellationAccountFragment.class);
        fragments4FP.put(14, CACodeFragment.class);
        fragments4FP.put(8, CAFailedReasonFragment.class);
    }

    public LoginFragmentManager() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    /**
     * Looks the key up in the full-page table and creates the class through reflection, which
     * needs a public no-argument constructor. Each call returns a new instance with no arguments
     * set. Returns null for an unknown key such as 6. It also returns null when creation fails
     * with InstantiationException or IllegalAccessException, which are only printed.
     */
    public static Fragment getFragment4FP(int key) {
        Class<? extends Fragment> cls = fragments4FP.get(key);
        if (cls != null) {
            try {
                return cls.newInstance();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Same lookup and null rules as getFragment4FP, applied to the card table, so key 11 yields a
     * fragment here but null there.
     */
    public static Fragment getFragment4Card(int key) {
        Class<? extends Fragment> cls = fragmentsCard.get(key);
        if (cls != null) {
            try {
                return cls.newInstance();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
