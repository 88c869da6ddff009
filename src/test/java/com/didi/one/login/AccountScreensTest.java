/*
 * Drives the login kit's account screens end to end against a local passport server. setUp starts
 * that server, points LoginAPI at it, registers the fake passport handlers, initialises
 * LoginFacade and signs PHONE in, storing its phone, ticket and uid in LoginStore. Each test then
 * opens a screen through LoginFacade, fetches the activity that was started, clicks and types, and
 * uses waitUntil to poll until asynchronous work lands. It checks both what the screen shows and
 * what the passport fake recorded: codes sent, captchas issued, passwords, accounts and valid
 * tickets.
 */
package com.didi.one.login;

import static com.didi.one.login.LoginTestSupport.clickDialogButton;
import static com.didi.one.login.LoginTestSupport.fragment;
import static com.didi.one.login.LoginTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;
import android.widget.TextView;

import com.didi.one.login.api.listener.OttListener;
import com.didi.one.login.broadcast.LoginReceiver;
import com.didi.one.login.cancellationaccount.CACodeFragment;
import com.didi.one.login.cancellationaccount.CAFailedReasonFragment;
import com.didi.one.login.cancellationaccount.CancellationAccountActivity;
import com.didi.one.login.cancellationaccount.CancellationAccountFragment;
import com.didi.one.login.card.view.component.CardCodeInputView;
import com.didi.one.login.model.CountryRule;
import com.didi.one.login.model.ResponseInfo;
import com.didi.one.login.net.LoginAPI;
import com.didi.one.login.phonenumber.ChangePhoneNumberActivity;
import com.didi.one.login.phonenumber.ChangePhoneNumberCodeFragment;
import com.didi.one.login.publiclib.R;
import com.didi.one.login.settingpassowrd.PasswordSettingFragment;
import com.didi.one.login.settingpassowrd.SettingPasswordActivity;
import com.didi.one.login.store.CountryManager;
import com.didi.one.login.store.LoginStore;
import com.didi.one.login.store.ResponseListener;
import com.didi.one.login.view.CaptchaDialogFragment;
import com.didi.soda.home.page.AppOnLocalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import localserver.LocalServer;
import passport.OneLoginPassportHandlers;

/** The old kit's screens and calls for a signed-in user: password, phone number, cancellation, session. */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {
    /**
     * The masked form "139****2222" in the assertions is this number with only its first three and
     * last four digits shown.
     */
    private static final String PHONE = "13900002222";
    /**
     * The fake passport server; tests read from it the codes and captchas it issued and the state
     * of accounts and tickets.
     */
    private final OneLoginPassportHandlers passport = new OneLoginPassportHandlers();
    private Application app;

    /**
     * The server URL must be set before LoginFacade is used, and the sign-in below stores a real
     * ticket from the fake server, so every test starts signed in.
     */
    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        LoginAPI.setLocalServerUrl(LocalServer.start());
        passport.register();
        LoginStore.resetService();
        LoginFacade.init(app, new LoginInitParam().setRole(1));
        CountryManager.getInstance().setSelectContry(app,
                new CountryRule("China", "+86", 1, null, 11, "xxx xxxx xxxx", new String[]{"1"}));
        LoginStore.setPhone(PHONE);
        // The ticket comes from the fake server, so isTicketValid can check it later.
        LoginStore.setToken(passport.signIn(PHONE));
        LoginStore.setUid(passport.uidOf(PHONE));
    }

    /**
     * Stops the local server started in setUp.
     */
    @After
    public void tearDown() {
        LocalServer.stop();
    }

    /**
     * Takes the next intent the application started, asserts that it targets the given class, and
     * builds that activity from the intent so its extras arrive.
     */
    private <T extends Activity> T startedActivity(Class<T> type) {
        // This consumes the recorded intent, so a second call returns the one started after it.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(type.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(type, started).setup().get();
    }

    /**
     * Sending a code, rejecting a wrong one, accepting the right one, then setting an 8-character
     * password keeps the session valid.
     */
    @Test
    public void changePasswordChecksAnSmsCodeThenSetsTheNewPassword() throws Exception {
        LoginFacade.passwordSetting(app);
        final SettingPasswordActivity activity = startedActivity(SettingPasswordActivity.class);
        assertTrue(((TextView) activity.findViewById(R.id.tv_tip)).getText().toString().contains("139****2222"));
        activity.findViewById(R.id.tv_send_code).performClick();
        waitUntil(new Callable<Boolean>() {
            public Boolean call() { return passport.sentCode(PHONE) != null; }
        });

        final EditText code = (EditText) activity.findViewById(R.id.et_code);
        // wrong() always returns a code different from the one the server sent.
        code.setText(wrong(passport.sentCode(PHONE)));
        activity.findViewById(R.id.tv_next_btn).performClick();
        // An emptied field is how the screen answers a rejected code; the password step must not
        // appear.
        waitUntil(new Callable<Boolean>() {
            public Boolean call() { return code.getText().length() == 0; }
        });
        assertNull(fragment(activity, PasswordSettingFragment.class));

        code.setText(passport.sentCode(PHONE));
        activity.findViewById(R.id.tv_next_btn).performClick();
        waitUntil(new Callable<Boolean>() {
            public Boolean call() { return activity.findViewById(R.id.et_password) != null; }
        });
        ((EditText) activity.findViewById(R.id.et_password)).setText("newpw99");
        // With 7 characters the confirm button stays disabled; the 8-character password below
        // enables it.
        assertFalse(activity.findViewById(R.id.tv_confirm_btn).isEnabled());
        ((EditText) activity.findViewById(R.id.et_password)).setText("newpw999");
        assertTrue(activity.findViewById(R.id.tv_confirm_btn).isEnabled());
        activity.findViewById(R.id.tv_confirm_btn).performClick();
        // Polls until the dialog button can be clicked, which closes the success dialog.
        waitUntil(new Callable<Boolean>() {
            public Boolean call() { return clickDialogButton(activity, app.getString(R.string.one_login_str_i_know)); }
        });

        // The server now holds the new password for PHONE.
        assertTrue(passport.isPassword(PHONE, "newpw999"));
        assertTrue(activity.isFinishing());
        // the user stays signed in
        assertTrue(passport.isTicketValid(LoginFacade.getToken()));
    }

    /**
     * Moving PHONE's account to a new number takes a confirm dialog, a captcha for the new number
     * and an SMS code sent to it.
     */
    @Test
    public void changePhoneNumberPassesCaptchaAndNewCodeAndMovesTheAccount() throws Exception {
        final String newPhone = "13700004444";
        final FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The OK click below confirms a dialog shown on the host before ChangePhoneNumberActivity
        // starts.
        LoginFacade.go2PhoneNumberActivity(host, 7);
        waitUntil(new Callable<Boolean>() {
            public Boolean call() { return clickDialogButton(host, app.getString(R.string.one_login_ok)); }
        });
        final ChangePhoneNumberActivity activity = startedActivity(ChangePhoneNumberActivity.class);

        ((EditText) activity.findViewById(R.id.phone_number_edit)).setText(newPhone);
        // Submitting the new number makes the server issue a captcha for it.
        activity.findViewById(R.id.submit_btn).performClick();
        waitUntil(new Callable<Boolean>() {
            public Boolean call() { return passport.captcha(newPhone) != null; }
        });
        ((CardCodeInputView) activity.findViewById(R.id.captcha_input)).setCode(passport.captcha(newPhone));
        // A correct captcha moves on to the code fragment and has a code sent to the new number.
        waitUntil(new Callable<Boolean>() {
            public Boolean call() { return fragment(activity, ChangePhoneNumberCodeFragment.class) != null; }
        });
        assertNotNull(passport.sentNewCellCode(newPhone));

        ((CardCodeInputView) activity.findViewById(R.id.code_input)).setCode(passport.sentNewCellCode(newPhone));
        // Entering the code leads to a confirmation dialog, which is clicked here.
        waitUntil(new Callable<Boolean>() {
            public Boolean call() { return clickDialogButton(activity, app.getString(R.string.one_login_str_confirm)); }
        });

        // The activity finishes with CHANGE_RESULT_CODE and the new number in its result intent.
        assertTrue(activity.isFinishing());
        // The stored phone follows the change, the account exists only under the new number, and
        // the ticket stays valid.
        assertEquals(ChangePhoneNumberActivity.CHANGE_RESULT_CODE, shadowOf(activity).getResultCode());
        assertEquals(newPhone, shadowOf(activity).getResultIntent().getStringExtra(ChangePhoneNumberActivity.KEY_PHONE_NUMBER));
        assertEquals(newPhone, LoginFacade.getPhone());
        assertTrue(passport.hasAccount(newPhone));
        assertFalse(passport.hasAccount(PHONE));
        assertTrue(passport.isTicketValid(LoginFacade.getToken()));
    }

    /**
     * Two withdraw blocks on the server keep the account from being cancelled, and their messages
     * are listed on the reasons screen.
     */
    @Test
    public void cancelAccountShowsTheServersReasonsWhileItIsBlocked() throws Exception {
        passport.addWithdrawBlock(PHONE, "Orders", "An order is still in progress");
        passport.addWithdrawBlock(PHONE, "Balance", "The wallet still holds money");
        LoginFacade.cancellationAccount(app);
        final CancellationAccountActivity activity = startedActivity(CancellationAccountActivity.class);
        activity.findViewById(R.id.tv_cancel_account).performClick();
        waitUntil(new Callable<Boolean>() {
            public Boolean call() { return fragment(activity, CAFailedReasonFragment.class) != null; }
        });

        // texts() gathers every TextView under the warnings container, so both messages can be
        // found wherever they sit inside it.
        String reasons = texts(activity.findViewById(R.id.ll_warning_tips));
        assertTrue(reasons, reasons.contains("An order is still in progress"));
        assertTrue(reasons, reasons.contains("The wallet still holds money"));
        // The acknowledge button closes the activity and the account remains.
        activity.findViewById(R.id.tv_i_know).performClick();
        assertTrue(activity.isFinishing());
        assertTrue(passport.hasAccount(PHONE));
    }

    /**
     * Handing the reasons transition an empty list keeps the cancel page showing instead of
     * opening the reasons screen.
     */
    @Test
    public void theReasonsScreenWithAnEmptyListClosesBackToTheCancelPage() throws Exception {
        LoginFacade.cancellationAccount(app);
        final CancellationAccountActivity activity = startedActivity(CancellationAccountActivity.class);
        Bundle args = new Bundle();
        // The empty list is passed under the key the transition reads.
        args.putParcelableArrayList("USER_WITHDRAW_CONTENT", new ArrayList<android.os.Parcelable>());
        activity.transform(7, 8, args);
        shadowOf(android.os.Looper.getMainLooper()).idle();

        // The reasons fragment is absent, the cancel fragment stays, and the activity does not
        // finish.
        assertNull(fragment(activity, CAFailedReasonFragment.class));
        assertNotNull(fragment(activity, CancellationAccountFragment.class));
        assertFalse(activity.isFinishing());
    }

    /**
     * The full cancellation path: confirm dialog, captcha, SMS code, then removal, with the finish
     * listener called once.
     */
    @Test
    public void cancelAccountAfterConfirmCaptchaAndCodeRemovesTheAccount() throws Exception {
        final List<Activity> finished = new ArrayList<>();
        // Collects each activity the listener is given, so the number of calls can be counted.
        LoginFacade.setCAFinishListener(new com.didi.one.login.store.CancellationAccountFinishListener() {
            public void onCancelAccountFinish(Activity activity) { finished.add(activity); }
        });
        LoginFacade.cancellationAccount(app);
        final CancellationAccountActivity activity = startedActivity(CancellationAccountActivity.class);
        assertTrue(((TextView) activity.findViewById(R.id.tv_cancel_phone)).getText().toString().contains("139****2222"));
        // confirmToCaptcha clicks cancel, confirms the dialog and waits until a captcha exists.
        CaptchaDialogFragment dialog = confirmToCaptcha(activity);
        // no error line before an error
        assertEquals("", ((TextView) dialog.getView().findViewById(R.id.tv_err_pop)).getText().toString());
        ((CardCodeInputView) dialog.getView().findViewById(R.id.captcha_input)).setCode(passport.captcha(PHONE));
        // A correct captcha swaps in the code fragment, which again shows the masked number.
        waitUntil(new Callable<Boolean>() {
            public Boolean call() { return fragment(activity, CACodeFragment.class) != null; }
        });
        assertTrue(((TextView) activity.findViewById(R.id.tv_tip)).getText().toString().contains("139****2222"));

        // Sends the SMS code and waits until the server has recorded it.
        activity.findViewById(R.id.tv_send_code).performClick();
        waitUntil(new Callable<Boolean>() {
            public Boolean call() { return passport.sentCode(PHONE) != null; }
        });
        ((EditText) activity.findViewById(R.id.et_code)).setText(passport.sentCode(PHONE));
        // The same button id on the code fragment submits the cancellation.
        activity.findViewById(R.id.tv_cancel_account).performClick();
        waitUntil(new Callable<Boolean>() {
            public Boolean call() { return activity.isFinishing(); }
        });

        // The activity ends with RESULT_OK and the listener fires exactly once.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The account is gone on the server.
        assertEquals(1, finished.size());
        assertFalse(passport.hasAccount(PHONE));
    }

    /** The page's cancel, confirmed in its dialog, asks for the captcha: its dialog. */
    private CaptchaDialogFragment confirmToCaptcha(final CancellationAccountActivity activity) throws Exception {
        // Clicking cancel raises a confirm dialog, whose cancel-account button is pressed next.
        activity.findViewById(R.id.tv_cancel_account).performClick();
        waitUntil(new Callable<Boolean>() {
            public Boolean call() { return clickDialogButton(activity, app.getString(R.string.one_login_str_cancel_account)); }
        });
        // Waits for both the server's captcha and the dialog, since callers read the captcha right
        // after this returns.
        waitUntil(new Callable<Boolean>() {
            public Boolean call() { return passport.captcha(PHONE) != null && fragment(activity, CaptchaDialogFragment.class) != null; }
        });
        CaptchaDialogFragment dialog = (CaptchaDialogFragment) fragment(activity, CaptchaDialogFragment.class);
        return dialog;
    }

    /**
     * Closing the captcha dialog with its close icon removes it and leaves the account in place.
     */
    @Test
    public void theCaptchasCloseIconClosesItAndKeepsTheAccount() throws Exception {
        LoginFacade.cancellationAccount(app);
        final CancellationAccountActivity activity = startedActivity(CancellationAccountActivity.class);
        CaptchaDialogFragment dialog = confirmToCaptcha(activity);
        // The dialog is expected to be gone straight after the tap, with no waiting.
        AppOnLocalServer.tap(dialog.getView().findViewById(R.id.login_titlebar_close_container));
        assertNull(fragment(activity, CaptchaDialogFragment.class));
        assertTrue(passport.hasAccount(PHONE));
    }

    /**
     * Logout invalidates the ticket on the server, clears the local session and sends one
     * broadcast.
     */
    @Test
    public void logoutEndsTheTicketClearsTheSessionAndBroadcasts() throws Exception {
        final String ticket = LoginFacade.getToken();
        final List<Bundle> notified = new ArrayList<>();
        // Registered before loginOut so that the broadcast is captured.
        LoginReceiver.registerLoginOutReceiver(app, new LoginReceiver() {
            public void onNotify(Bundle extras) { notified.add(extras); }
        });
        LoginFacade.loginOut();
        waitUntil(new Callable<Boolean>() {
            public Boolean call() { return !passport.isTicketValid(ticket) && !notified.isEmpty(); }
        });

        assertFalse(passport.isTicketValid(ticket));
        assertFalse(LoginFacade.isLoginNow());
        // Exactly one broadcast, and it carries null extras.
        assertEquals(1, notified.size());
        assertNull(notified.get(0));
    }

    /**
     * The uid is cleared as soon as loginOut returns, without any waiting.
     */
    @Test
    public void logoutForgetsTheUserId() {
        assertEquals(passport.uidOf(PHONE), LoginFacade.getUid());
        LoginFacade.loginOut();
        assertNull(LoginFacade.getUid());
    }

    /**
     * An OTT is issued for the signed-in user, and a ticket refresh is sent only when the last
     * refresh is older than TOKEN_EXPIRE_TIME.
     */
    @Test
    public void ottAndTicketRefreshComeFromTheSignedInTicket() throws Exception {
        final String[] ott = new String[1];
        LoginFacade.getOtt(new OttListener<String>() {
            public void onSuccess(String value) { ott[0] = value; }
            // A failure is stored as text too, so the wait ends and the owner check fails with a
            // visible value.
            public void onFail(Throwable e) { ott[0] = "failed: " + e; }
        });
        waitUntil(new Callable<Boolean>() {
            public Boolean call() { return ott[0] != null; }
        });
        // The server maps the OTT back to PHONE.
        assertEquals(PHONE, passport.ottOwner(ott[0]));

        final String oldTicket = LoginFacade.getToken();
        final ResponseInfo[] refreshed = new ResponseInfo[1];
        ResponseListener<ResponseInfo> listener = new ResponseListener<ResponseInfo>() {
            public void onSuccess(ResponseInfo info) { refreshed[0] = info; }
            public void onFail(Throwable t) { }
        };
        // refreshed less than three days ago: nothing is sent
        LoginStore.getInstance().putAndSave(app, LoginStore.CACHE_KEY_TOKEN_REFRESH_TIME, String.valueOf(System.currentTimeMillis()));
        // With the refresh time set to now, no request is made.
        LoginFacade.refreshToken(app, listener);
        // Sleeps, then idles, so that a response would have arrived if one had been sent.
        Thread.sleep(300);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull(refreshed[0]);
        assertEquals(oldTicket, LoginFacade.getToken());

        // Setting the time to one minute past TOKEN_EXPIRE_TIME ago makes the next call refresh.
        LoginStore.getInstance().putAndSave(app, LoginStore.CACHE_KEY_TOKEN_REFRESH_TIME,
                String.valueOf(System.currentTimeMillis() - LoginStore.TOKEN_EXPIRE_TIME - 60000));
        // This time the listener fires and a new ticket is stored.
        LoginFacade.refreshToken(app, listener);
        waitUntil(new Callable<Boolean>() {
            public Boolean call() { return refreshed[0] != null; }
        });
        // The new ticket is valid and the old one has been invalidated on the server.
        assertNotEquals(oldTicket, LoginFacade.getToken());
        assertTrue(passport.isTicketValid(LoginFacade.getToken()));
        assertFalse(passport.isTicketValid(oldTicket));
    }

    /**
     * Gives "1111" for "0000" and "0000" for anything else, so the result never equals the input;
     * a null code throws.
     */
    private static String wrong(String code) {
        return code.equals("0000") ? "1111" : "0000";
    }

    /**
     * Collects text depth-first, with each TextView's text followed by a newline; a group holding
     * TextViews "A" and "B" gives "A\nB\n".
     */
    private static String texts(android.view.View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "\n";
        }
        // Views that are neither text nor groups add nothing.
        StringBuilder sb = new StringBuilder();
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                sb.append(texts(((android.view.ViewGroup) view).getChildAt(i)));
            }
        }
        return sb.toString();
    }
}
