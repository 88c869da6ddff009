package com.didi.one.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.TextView;

import com.didi.one.login.broadcast.LoginBroadcastSender;
import com.didi.one.login.card.view.activity.CardLoginActivity;
import com.didi.one.login.card.view.component.CardCodeInputView;
import com.didi.one.login.net.LoginAPI;
import com.didi.one.login.publiclib.R;
import com.didi.one.login.model.CountryRule;
import com.didi.one.login.store.CountryManager;
import com.didi.one.login.store.LoginListeners;
import com.didi.one.login.store.LoginStore;
import com.didi.one.login.utils.PhoneUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import localserver.LocalServer;
import passport.OneLoginPassportHandlers;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CardLoginTest {
    private final OneLoginPassportHandlers passport = new OneLoginPassportHandlers();
    private final List<String> events = new ArrayList<>();
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        LoginAPI.setLocalServerUrl(LocalServer.start());
        passport.register();
        LoginStore.resetService();
        LoginFacade.init(app, new LoginInitParam().setRole(1));
        LoginStore.getInstance().clearToken();
        CountryManager.getInstance().setSelectContry(app,
                new CountryRule("China", "+86", 1, null, 11, "xxx xxxx xxxx", new String[]{"1"}));
        LoginListeners.addLoginListener(new LoginListeners.LoginListener() {
            public void onSucc() { events.add("login"); }
            public void onFail() { events.add("fail"); }
        });
    }

    @After
    public void tearDown() {
        LocalServer.stop();
    }

    private static void waitUntil(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 8000;
        while (!done.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private CardLoginActivity openCardLogin() {
        LoginFacade.go2LoginActivity(app, app.getPackageName(), null);
        Intent started = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(CardLoginActivity.class, started).setup().get();
    }

    private static Fragment current(CardLoginActivity activity) {
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        return fragments.get(fragments.size() - 1);
    }

    @Test
    public void codeLoginStoresTheSessionAndBroadcasts() throws Exception {
        final CardLoginActivity activity = openCardLogin();
        final String phone = "13800001111";
        ((EditText) activity.findViewById(R.id.login_phone_number)).setText(phone);
        activity.findViewById(R.id.submit).performClick();
        waitUntil(new Callable<Boolean>() {
            public Boolean call() { return passport.sentCode(phone) != null && activity.findViewById(R.id.code_input) != null; }
        });
        ((CardCodeInputView) activity.findViewById(R.id.code_input)).setCode(passport.sentCode(phone));
        waitUntil(new Callable<Boolean>() {
            public Boolean call() { return !shadowOf(app).getBroadcastIntents().isEmpty(); }
        });

        assertTrue(LoginFacade.isLoginNow());
        assertTrue(passport.isTicketValid(LoginFacade.getToken()));
        assertEquals(phone, LoginFacade.getPhone());
        assertNotNull(LoginFacade.getUid());
        assertEquals(phone, LoginFacade.getUserInfo().getPhone());
        Intent broadcast = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals(LoginBroadcastSender.ACTION_LOGIN_SUCCESS, broadcast.getAction());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void passwordLoginSendsTheRsaEncryptedPasswordAndShowsAWrongOne() throws Exception {
        final String phone = "13800003333";
        passport.setPassword(phone, "secret88");
        final CardLoginActivity activity = openCardLogin();
        ((EditText) activity.findViewById(R.id.login_phone_number)).setText(phone);
        activity.findViewById(R.id.submit).performClick();
        waitUntil(new Callable<Boolean>() {
            public Boolean call() { return activity.findViewById(R.id.login_phone_password) != null; }
        });
        assertEquals(null, passport.sentCode(phone));

        final EditText password = (EditText) activity.findViewById(R.id.login_phone_password);
        password.setText("wrong123");
        activity.findViewById(R.id.submit).performClick();
        final TextView error = (TextView) activity.findViewById(R.id.login_err_pop);
        waitUntil(new Callable<Boolean>() {
            public Boolean call() { return "wrong password".contentEquals(error.getText()); }
        });
        assertEquals("wrong password", error.getText().toString());
        assertEquals("", password.getText().toString());
        assertFalse(LoginFacade.isLoginNow());

        password.setText("secret88");
        activity.findViewById(R.id.submit).performClick();
        waitUntil(new Callable<Boolean>() {
            public Boolean call() { return LoginFacade.isLoginNow() && phone.equals(LoginFacade.getPhone()); }
        });
        assertTrue(passport.isTicketValid(LoginFacade.getToken()));
        assertEquals(phone, LoginFacade.getPhone());
    }

    @Test
    public void phoneFormatsAndChecksFollowTheSelectedCountry() throws Exception {
        CountryManager.getInstance().getCountryListFromNet(app);
        waitUntil(new Callable<Boolean>() {
            public Boolean call() { return CountryManager.getInstance().getCountries(app).size() == 3; }
        });
        CountryRule china = CountryManager.getInstance().getCountries(app).get(0);
        CountryRule hongKong = CountryManager.getInstance().getCountries(app).get(1);
        assertEquals("+86", CountryManager.getInstance().getelectSCountryCode(app));
        assertEquals("138 0000 1111", PhoneUtils.toSpecialPhone("13800001111", app));
        assertTrue(PhoneUtils.chackPhoneNumber("13800001111", china));
        assertFalse(PhoneUtils.chackPhoneNumber("23800001111", china));
        assertFalse(PhoneUtils.chackPhoneNumber("1380000abcd", china));

        CountryManager.getInstance().setSelectContry(app, hongKong);
        assertEquals("+852", LoginFacade.getPhoneCountryCode());
        assertEquals("5123 4567", PhoneUtils.toSpecialPhone("51234567", app));
        assertTrue(PhoneUtils.chackPhoneNumber("51234567", hongKong));
        assertFalse(PhoneUtils.chackPhoneNumber("41234567", hongKong));
    }
}
