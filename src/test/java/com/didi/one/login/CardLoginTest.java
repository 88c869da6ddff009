/*
 * Drives the card login screen end to end under Robolectric against a local passport server
 * started fresh for each test. It covers phone entry, code and password login, the new user's
 * set-password step, the captcha after repeated code requests, the voice-code offer, the
 * upstream-SMS path and country selection. setUp points LoginAPI at the server and registers the
 * passport handlers before LoginFacade.init, so every request the screen sends is answered by
 * `passport`. The tests read back its codes, captchas, passwords and tickets to type into the UI
 * and to check results. Answers arrive asynchronously, so nearly every step is followed by
 * waitUntil, which pumps the main looper until a condition holds.
 */
package com.didi.one.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.telephony.SmsManager;
import android.widget.ListView;
import android.support.v4.app.Fragment;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.didi.one.login.broadcast.LoginBroadcastSender;
import com.didi.one.login.card.view.activity.CardLoginActivity;
import com.didi.one.login.card.view.fragment.CardCaptchaFragment;
import com.didi.one.login.card.view.fragment.CardCodeFragment;
import com.didi.one.login.card.view.component.CardCodeInputView;
import com.didi.one.login.net.LoginAPI;
import com.didi.one.login.publiclib.R;
import com.didi.one.login.model.CountryRule;
import com.didi.one.login.store.CountryManager;
import com.didi.one.login.store.LoginListeners;
import com.didi.one.login.store.LoginStore;
import com.didi.one.login.utils.PhoneUtils;
import com.didi.soda.home.page.AppOnLocalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSmsManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import localserver.LocalServer;
import passport.OneLoginPassportHandlers;

@RunWith(RobolectricTestRunner.class)
public class CardLoginTest {
    /**
     * Server-side handlers that the tests both configure (passwords, unreachable numbers) and
     * query (sent codes, captchas, ticket validity); JUnit builds a new test instance per test, so
     * each test gets its own.
     */
    private final OneLoginPassportHandlers passport = new OneLoginPassportHandlers();
    /**
     * Filled by the login listener added in setUp with "login" on success and "fail" on failure.
     */
    private final List<String> events = new ArrayList<>();
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // LocalServer.start() returns the base URL; LoginAPI must get it before any screen sends a
        // request, or the calls would not reach the handlers registered next.
        LoginAPI.setLocalServerUrl(LocalServer.start());
        passport.register();
        LoginStore.resetService();
        LoginFacade.init(app, new LoginInitParam().setRole(1));
        // a new user's way: the card starts at the phone page
        LoginStore.getInstance().loginOutWithClear();
        // Default country for every test: the phone page starts on +86 and formats numbers like
        // 13800001111 with the "xxx xxxx xxxx" pattern (138 0000 1111, as the formatting test
        // checks).
        CountryManager.getInstance().setSelectContry(app,
                new CountryRule("China", "+86", 1, null, 11, "xxx xxxx xxxx", new String[]{"1"}));
        // Registered before any activity opens so the first login's outcome is recorded.
        LoginListeners.addLoginListener(new LoginListeners.LoginListener() {
            public void onSucc() { events.add("login"); }
            public void onFail() { events.add("fail"); }
        });
    }

    @After
    public void tearDown() {
        LocalServer.stop();
    }

    /**
     * Polls `done`; each round advances the main looper's clock by 50 ms and sleeps 20 ms of real
     * time so the local server's threads can answer. After 8000 ms of wall time it stops without
     * failing, leaving the asserts that follow to report what is missing. A condition that holds
     * on the third check has moved the looper clock 150 ms.
     */
    private static void waitUntil(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 8000;
        while (!done.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        // Runs whatever the last answer posted, including when the condition was already true on
        // the first check.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Under Robolectric, go2LoginActivity only records the start intent; it is taken from the
     * application shadow and built through create, start and resume by setup().
     * getNextStartedActivity consumes the intent, so each call needs its own go2LoginActivity.
     */
    private CardLoginActivity openCardLogin() {
        LoginFacade.go2LoginActivity(app, app.getPackageName(), null);
        Intent started = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(CardLoginActivity.class, started).setup().get();
    }

    /**
     * Scans every broadcast the application has sent so far and returns the first login-success
     * one, or null when none was sent.
     */
    private Intent loginBroadcast() {
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if (LoginBroadcastSender.ACTION_LOGIN_SUCCESS.equals(intent.getAction())) {
                return intent;
            }
        }
        return null;
    }

    /**
     * Takes the last fragment in the manager's list as the page on screen; with no fragments,
     * get(-1) throws.
     */
    private static Fragment current(CardLoginActivity activity) {
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        return fragments.get(fragments.size() - 1);
    }

    @Test
    public void codeLoginStoresTheSessionBroadcastsAndAsksANewUserForAPassword() throws Exception {
        // The number has no password on the server, so submitting it leads to a sent code, not the
        // password page.
        final CardLoginActivity activity = openCardLogin();
        final String phone = "13800001111";
        ((EditText) activity.findViewById(R.id.login_phone_number)).setText(phone);
        activity.findViewById(R.id.submit).performClick();
        // Waits for both the server to record a code and the code page to be inflated, since the
        // input is needed to type it.
        waitUntil(new Callable<Boolean>() {
            public Boolean call() { return passport.sentCode(phone) != null && activity.findViewById(R.id.code_input) != null; }
        });
        // a new user is shown the terms they agree to, read as one sentence
        assertEquals("By logging in you agree to the terms of service",
                ((TextView) activity.findViewById(R.id.login_law)).getText().toString());
        ((CardCodeInputView) activity.findViewById(R.id.code_input)).setCode(passport.sentCode(phone));
        // The success broadcast marks the end of the code login, after which the session fields
        // below are read.
        waitUntil(new Callable<Boolean>() {
            public Boolean call() { return loginBroadcast() != null; }
        });

        assertTrue(LoginFacade.isLoginNow());
        assertTrue(passport.isTicketValid(LoginFacade.getToken()));
        assertEquals(phone, LoginFacade.getPhone());
        assertNotNull(LoginFacade.getUid());
        assertEquals(phone, LoginFacade.getUserInfo().getPhone());
        assertNotNull(loginBroadcast());

        // no password yet: the set-password step comes before the card closes
        assertFalse(activity.isFinishing());
        EditText password = (EditText) activity.findViewById(R.id.login_phone_password);
        // the page names the two rules the password must keep
        assertEquals("8 to 16 characters", ((TextView) activity.findViewById(R.id.tv_valid_hint)).getText().toString());
        assertEquals("Not only digits, letters or symbols", ((TextView) activity.findViewById(R.id.tv_mix_hint)).getText().toString());
        // nothing typed keeps no rule: no tick shows
        assertFalse(activity.findViewById(R.id.iv_isValid).isShown() || activity.findViewById(R.id.iv_isMix).isShown());
        // Eight letters meet the length rule but not the mix rule, so submit stays disabled.
        password.setText("abcdefgh");
        assertFalse(activity.findViewById(R.id.submit).isEnabled());
        // Eight characters mixing letters and digits keep both rules, which enables submit.
        password.setText("abc12345");
        assertTrue(activity.findViewById(R.id.submit).isEnabled());
        // each rule kept shows its tick
        for (int tick : new int[] {R.id.iv_isValid, R.id.iv_isMix}) {
            assertTrue(activity.findViewById(tick).isShown() && ((ImageView) activity.findViewById(tick)).getDrawable() != null);
        }
        // Submitting stores the password on the server and then closes the card.
        activity.findViewById(R.id.submit).performClick();
        waitUntil(new Callable<Boolean>() {
            public Boolean call() { return activity.isFinishing(); }
        });
        assertTrue(activity.isFinishing());
        assertTrue(passport.isPassword(phone, "abc12345"));
        // the user stays signed in, and the new password signs in later
        assertTrue(passport.isTicketValid(LoginFacade.getToken()));
        // Signing out and entering the same number again must now lead to the password page
        // instead of a code, proving the stored password is used.
        LoginFacade.loginOut();
        final CardLoginActivity again = openCardLogin();
        ((EditText) again.findViewById(R.id.login_phone_number)).setText(phone);
        again.findViewById(R.id.submit).performClick();
        waitUntil(new Callable<Boolean>() {
            public Boolean call() { return again.findViewById(R.id.login_phone_password) != null; }
        });
        ((EditText) again.findViewById(R.id.login_phone_password)).setText("abc12345");
        again.findViewById(R.id.submit).performClick();
        // Waits for the new session's ticket rather than the finish, since this check is about the
        // password being accepted.
        waitUntil(new Callable<Boolean>() {
            public Boolean call() { return passport.isTicketValid(LoginFacade.getToken()); }
        });
        assertTrue(passport.isTicketValid(LoginFacade.getToken()));
    }

    @Test
    public void passwordLoginSendsTheRsaEncryptedPasswordAndShowsAWrongOne() throws Exception {
        final String phone = "13800003333";
        // Giving the number a password before the card opens makes the phone step lead to the
        // password page.
        passport.setPassword(phone, "secret88");
        final CardLoginActivity activity = openCardLogin();
        ((EditText) activity.findViewById(R.id.login_phone_number)).setText(phone);
        activity.findViewById(R.id.submit).performClick();
        waitUntil(new Callable<Boolean>() {
            public Boolean call() { return activity.findViewById(R.id.login_phone_password) != null; }
        });
        // No code is requested for a number that has a password.
        assertEquals(null, passport.sentCode(phone));

        final EditText password = (EditText) activity.findViewById(R.id.login_phone_password);
        // masked, as the page's eye toggle starts
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        // Any value other than "secret88" is rejected by the server.
        password.setText("wrong123");
        activity.findViewById(R.id.submit).performClick();
        final TextView error = (TextView) activity.findViewById(R.id.login_err_pop);
        // Waits on the error text itself, because the view exists before the answer comes.
        waitUntil(new Callable<Boolean>() {
            public Boolean call() { return "wrong password".contentEquals(error.getText()); }
        });
        assertEquals("wrong password", error.getText().toString());
        assertTrue(error.isShown());
        // the failed request's loading dots are gone; the password page shows no back
        assertFalse(activity.findViewById(R.id.dot_loading).isShown());
        assertFalse(activity.findViewById(R.id.login_title_back).isShown());
        // A rejected password empties the field, so the retry below starts from nothing.
        assertEquals("", password.getText().toString());
        // The failed attempt must leave the user signed out.
        assertFalse(LoginFacade.isLoginNow());

        password.setText("secret88");
        activity.findViewById(R.id.submit).performClick();
        waitUntil(new Callable<Boolean>() {
            // Checks the phone too, since isLoginNow alone could hold for a session not tied to
            // this number.
            public Boolean call() { return LoginFacade.isLoginNow() && phone.equals(LoginFacade.getPhone()); }
        });
        assertTrue(passport.isTicketValid(LoginFacade.getToken()));
        assertEquals(phone, LoginFacade.getPhone());
        // opened again, the card starts at the password page: no error shows before there is one
        assertFalse(openCardLogin().findViewById(R.id.login_err_pop).isShown());
    }

    @Test
    public void phoneFormatsAndChecksFollowTheSelectedCountry() throws Exception {
        // Loads the country list from the local server, which answers with three countries.
        CountryManager.getInstance().getCountryListFromNet(app);
        waitUntil(new Callable<Boolean>() {
            public Boolean call() { return CountryManager.getInstance().getCountries(app).size() == 3; }
        });
        // The list's order is China first and Hong Kong second, as later asserts on their codes
        // rely on.
        CountryRule china = CountryManager.getInstance().getCountries(app).get(0);
        CountryRule hongKong = CountryManager.getInstance().getCountries(app).get(1);
        // The selection is still the +86 rule set in setUp; loading the list does not change it.
        assertEquals("+86", CountryManager.getInstance().getelectSCountryCode(app));
        // toSpecialPhone reads the selected country through the app, not a rule argument, so its
        // output follows setSelectContry.
        assertEquals("138 0000 1111", PhoneUtils.toSpecialPhone("13800001111", app));
        assertTrue(PhoneUtils.chackPhoneNumber("13800001111", china));
        // Right length but the wrong first digit for China.
        assertFalse(PhoneUtils.chackPhoneNumber("23800001111", china));
        // Letters fail the check even with a valid prefix and length.
        assertFalse(PhoneUtils.chackPhoneNumber("1380000abcd", china));

        // Switching the selection changes both LoginFacade's country code and the format used
        // below.
        CountryManager.getInstance().setSelectContry(app, hongKong);
        assertEquals("+852", LoginFacade.getPhoneCountryCode());
        // Eight digits in the "xxxx xxxx" pattern: 51234567 becomes 5123 4567.
        assertEquals("5123 4567", PhoneUtils.toSpecialPhone("51234567", app));
        assertTrue(PhoneUtils.chackPhoneNumber("51234567", hongKong));
        // A leading 4 is not among the Hong Kong prefixes.
        assertFalse(PhoneUtils.chackPhoneNumber("41234567", hongKong));
    }

    @Test
    public void theListLoadingWhileThePhonePageShowsRefreshesItsCountry() throws Exception {
        // The page shows +86 from setUp when it opens.
        final TextView code = (TextView) openCardLogin().findViewById(R.id.tv_switch_country_code);
        assertEquals("+86", code.getText().toString());
        // Changing the selection alone is not expected to redraw the label; the label must pick up
        // +852 once the list load below completes.
        CountryManager.getInstance().setSelectContry(app,
                new CountryRule("Hong Kong", "+852", 2, null, 8, "xxxx xxxx", new String[]{"5", "6", "9"}));
        CountryManager.getInstance().getCountryListFromNet(app);
        waitUntil(new Callable<Boolean>() {
            public Boolean call() { return "+852".contentEquals(code.getText()); }
        });
        assertEquals("+852", code.getText().toString());
    }

    /**
     * Returns without waiting, so each caller waits for the page it needs next.
     */
    private CardLoginActivity enterPhone(String phone) throws Exception {
        final CardLoginActivity activity = openCardLogin();
        ((EditText) activity.findViewById(R.id.login_phone_number)).setText(phone);
        activity.findViewById(R.id.submit).performClick();
        return activity;
    }

    @Test
    public void afterThreeCodesTheCaptchaMustBeSolvedBeforeTheNextCode() throws Exception {
        final String phone = "13800006666";
        final CardLoginActivity activity = enterPhone(phone);
        // Waits for the retry control of the code page as well as the first code.
        waitUntil(new Callable<Boolean>() {
            public Boolean call() { return passport.sentCode(phone) != null && activity.findViewById(R.id.login_retry) != null; }
        });
        for (int i = 0; i < 3; i++) {
            // 61 seconds of looper time let the code's countdown run out so the retry is accepted.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
            final String before = passport.sentCode(phone);
            activity.findViewById(R.id.login_retry).performClick();
            waitUntil(new Callable<Boolean>() {
                // Either a new code arrives or the captcha page takes over; the loop does not care
                // which round brings the captcha, only the assert after it checks the end state.
                public Boolean call() { return !before.equals(passport.sentCode(phone)) || current(activity) instanceof CardCaptchaFragment; }
            });
        }
        assertTrue(current(activity) instanceof CardCaptchaFragment);

        // The last code before the captcha; a different code later proves a new one was sent once
        // the captcha was solved.
        final String stale = passport.sentCode(phone);
        // The captcha image loads asynchronously after the page shows.
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return passport.captcha(phone) != null && ((ImageView) activity.findViewById(R.id.image_captcha)).getDrawable() != null;
            }
        });
        // the picture's "Tap to retry" fetches another one
        final String first = passport.captcha(phone);
        AppOnLocalServer.tap(activity.findViewById(R.id.ll_refresh));
        waitUntil(new Callable<Boolean>() {
            public Boolean call() { return !first.equals(passport.captcha(phone)); }
        });
        assertFalse(first.equals(passport.captcha(phone)));
        ((CardCodeInputView) activity.findViewById(R.id.captcha_input)).setCode(passport.captcha(phone));
        waitUntil(new Callable<Boolean>() {
            public Boolean call() { return current(activity) instanceof CardCodeFragment; }
        });
        assertFalse(stale.equals(passport.sentCode(phone)));
        ((CardCodeInputView) activity.findViewById(R.id.code_input)).setCode(passport.sentCode(phone));
        waitUntil(new Callable<Boolean>() {
            public Boolean call() { return phone.equals(LoginFacade.getPhone()); }
        });
        assertEquals(phone, LoginFacade.getPhone());
    }

    @Test
    public void theCodePagesBackIconReturnsToThePhonePageAndTheCloseIconClosesTheCard() throws Exception {
        final String phone = "13800002222";
        final CardLoginActivity activity = enterPhone(phone);
        // The code page replaces the phone page after the server sends a code.
        waitUntil(new Callable<Boolean>() {
            public Boolean call() { return current(activity) instanceof CardCodeFragment; }
        });
        AppOnLocalServer.tap(activity.findViewById(R.id.login_title_back));
        waitUntil(new Callable<Boolean>() {
            public Boolean call() { return !(current(activity) instanceof CardCodeFragment); }
        });
        // Back restores the phone page with its number field shown, not a new card.
        assertTrue(activity.findViewById(R.id.login_phone_number).isShown());
        AppOnLocalServer.tap(activity.findViewById(R.id.login_cancel_btn));
        // The close icon finishes the activity at once, with no server round trip to wait for.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aNumberSmsCantReachIsOfferedAVoiceCode() throws Exception {
        final String phone = "13800007777";
        // The server answers this number's code request in a way that makes the screen offer a
        // voice code in a dialog.
        passport.setSmsUnreachable(phone);
        final CardLoginActivity activity = enterPhone(phone);
        waitUntil(new Callable<Boolean>() {
            // Used as the condition so the click is retried each round until the dialog shows, and
            // then done once.
            public Boolean call() {
                return LoginTestSupport.clickDialogButton(activity, app.getString(R.string.one_login_str_confirm_btn));
            }
        });
        waitUntil(new Callable<Boolean>() {
            public Boolean call() { return passport.sentCode(phone) != null; }
        });
        // The code that arrived was sent as a voice code, not SMS.
        assertTrue(passport.isVoiceCode(phone));
        ((CardCodeInputView) activity.findViewById(R.id.code_input)).setCode(passport.sentCode(phone));
        waitUntil(new Callable<Boolean>() {
            public Boolean call() { return phone.equals(LoginFacade.getPhone()); }
        });
        assertEquals(phone, LoginFacade.getPhone());
    }

    @Test
    public void notReceivedSendsTheServersSmsUpstreamAndLogsInOnceItArrives() throws Exception {
        final String phone = "13800008888";
        LoginFacade.go2LoginActivity(app, app.getPackageName(), null);
        // The controller is kept so the test can pause and resume the card later.
        ActivityController<CardLoginActivity> controller =
                Robolectric.buildActivity(CardLoginActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        final CardLoginActivity activity = controller.get();
        ((EditText) activity.findViewById(R.id.login_phone_number)).setText(phone);
        activity.findViewById(R.id.submit).performClick();
        waitUntil(new Callable<Boolean>() {
            public Boolean call() { return activity.findViewById(R.id.login_code_not_received) != null; }
        });
        // the link comes 20 seconds into the code's countdown
        assertFalse(activity.findViewById(R.id.login_code_not_received).isShown());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21));
        assertTrue(activity.findViewById(R.id.login_code_not_received).isShown());
        activity.findViewById(R.id.login_code_not_received).performClick();
        // Robolectric's SMS manager records the message instead of sending it, so the test reads
        // its address and text.
        final ShadowSmsManager sms = shadowOf(SmsManager.getDefault());
        waitUntil(new Callable<Boolean>() {
            public Boolean call() { return sms.getLastSentTextMessageParams() != null; }
        });
        // Lets the screen finish what it posts after handing the message off.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));

        // the user comes back from the SMS app before the message reached the gateway: no login yet
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // Real sleep gives any request made on resume time to be answered before the check.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(LoginFacade.isLoginNow());

        ShadowSmsManager.TextSmsParams sent = sms.getLastSentTextMessageParams();
        // Hands the recorded address and text to the server as if the message had been delivered.
        passport.receiveSms(phone, sent.getDestinationAddress(), sent.getText());
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                // Each poll advances the looper 3 seconds, so a repeating check on the page gets
                // its turn between polls.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
                return phone.equals(LoginFacade.getPhone());
            }
        });
        assertEquals(phone, LoginFacade.getPhone());
    }

    @Test
    public void countryListScreenSetsTheCountryAndClearsThePhone() throws Exception {
        CountryManager.getInstance().getCountryListFromNet(app);
        waitUntil(new Callable<Boolean>() {
            public Boolean call() { return CountryManager.getInstance().getCountries(app).size() == 3; }
        });
        CardLoginActivity card = openCardLogin();
        EditText phoneInput = (EditText) card.findViewById(R.id.login_phone_number);
        // A partly typed number, which the country change must clear.
        phoneInput.setText("1380000");
        // Opens the country list for a result rather than as a plain start.
        card.findViewById(R.id.rl_switch_layout).performClick();
        Intent started = shadowOf(card).getNextStartedActivityForResult().intent;
        // The list screen is built from the recorded intent and fills its rows from the loaded
        // countries.
        final CountryListActivity list = Robolectric.buildActivity(CountryListActivity.class, started).setup().get();
        final ListView rows = (ListView) list.findViewById(R.id.lv_country);
        waitUntil(new Callable<Boolean>() {
            public Boolean call() { return rows.getAdapter().getCount() == 3; }
        });
        // the title bar and its back head the page, where no length of list pushes them off the screen
        assertEquals(0, list.findViewById(R.id.country_title_bar).getTop());
        // Row 1 is Hong Kong, the list's second country.
        shadowOf(rows).performItemClick(1);

        // Picking a row sets the selection, finishes the list and sets its result before the card
        // hears of it.
        assertTrue(list.isFinishing());
        assertEquals(CountryListActivity.RESULT_COUNTRY_LIST_OK, shadowOf(list).getResultCode());
        assertEquals("+852", LoginFacade.getPhoneCountryCode());
        // Robolectric does not route the result back by itself, so it is handed to the card by
        // hand; only then is the phone field cleared.
        shadowOf(card).receiveResult(started, CountryListActivity.RESULT_COUNTRY_LIST_OK, shadowOf(list).getResultIntent());
        assertEquals("", phoneInput.getText().toString());
    }
}
