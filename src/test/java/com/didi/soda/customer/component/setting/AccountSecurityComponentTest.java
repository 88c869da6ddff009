/*
 * Two tests. The first pushes SecurityPage over BlankPage in a minimal SkeletonActivity, lays out
 * the window, reads its visible texts, then taps Back and checks only the blank page is left. The
 * second runs in the started app: it signs in, opens settings through the router, then account
 * security, and taps "Change password", which starts the login kit's activity. There a wrong code
 * shows an error; after going back and retrying with the sent code, the stored ticket stays valid
 * and the new password signs in. collectTexts and findText walk the view tree depth first.
 */
package com.didi.soda.customer.component.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.didi.app.nova.skeleton.Page;
import com.didi.app.nova.skeleton.PageInstrument;
import com.didi.app.nova.skeleton.PageInstrumentFactory;
import com.didi.app.nova.skeleton.SkeletonActivity;
import com.didi.soda.customer.activity.MainActivity;
import com.didi.soda.customer.component.setting.account.AccountSecurityComponent;
import com.didi.soda.customer.component.sidemenu.SideMenuTest;
import com.didi.soda.customer.page.setting.AccountSecurityPage;
import com.didi.soda.home.page.AppOnLocalServer;
import com.didi.soda.router.PageRouter;
import com.didi.unifylogin.api.OneLoginFacade;
import com.didi.unifylogin.base.model.LoginModel;
import com.didi.unifylogin.base.net.LoginScene;
import com.didi.unifylogin.base.net.pojo.request.SignInByPasswordParam;
import com.didi.unifylogin.base.net.pojo.response.BaseLoginSuccessResponse;
import com.didi.unifylogin.base.view.OneLoginActivity;
import com.didichuxing.foundation.rpc.RpcService;

import localserver.LocalServer;
import passport.PassportHandlers;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Account security screen: titled, one "Change password" row, the title bar's back closes it; from the started app, the
 * row sets a new password on the code sent to the user's phone.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountSecurityComponentTest {

    @After
    public void tearDown() {
        // Clears the session and stops the server, since both outlive a single test.
        OneLoginFacade.getStore().loginOutClean();
        AppOnLocalServer.stop();
    }

    public static class HostActivity extends SkeletonActivity {
        PageInstrument instrument;

        @Override
        protected void onAfterCreate(@Nullable Bundle savedInstanceState) {
            FrameLayout container = new FrameLayout(this);
            setContentView(container);
            instrument = PageInstrumentFactory.install(this, container, savedInstanceState);
            // BlankPage stays below the pushed page, so closing the security page leaves a
            // backstack of exactly 1.
            instrument.setRootPage(new BlankPage());
        }

        @Override
        public PageInstrument getPageInstrument() {
            return instrument;
        }
    }

    public static class BlankPage extends Page {
        @NonNull
        @Override
        public View onInflateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
            return new FrameLayout(this);
        }
    }

    /** Like the app's account security page: the component fills a container inside the page. */
    public static class SecurityPage extends Page {
        @NonNull
        @Override
        public View onInflateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
            FrameLayout root = new FrameLayout(this);
            // The inner FrameLayout is the component's container, taken as child 0 in
            // setupComponents.
            root.addView(new FrameLayout(this));
            return root;
        }

        @Override
        public void setupComponents(@NonNull View view) {
            addComponent(new AccountSecurityComponent((ViewGroup) ((ViewGroup) view).getChildAt(0)));
        }
    }

    private static void collectTexts(View view, List<String> out) {
        // Only the view's own visibility is checked; a visible TextView under a hidden parent is
        // still collected.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private static TextView findText(View view, String text) {
        // Matches the exact full text and returns the first match in depth-first order, or null
        // when none matches.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void showsTheChangePasswordRowAndBackCloses() {
        HostActivity activity = Robolectric.buildActivity(HostActivity.class).setup().get();
        SecurityPage page = new SecurityPage();
        activity.instrument.push(page);
        // Runs the work the push posted to the main looper, so the page's view and component exist
        // before reading.
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        // Gives every view bounds in a 1080×1920 pixel window.
        root.layout(0, 0, 1080, 1920);

        List<String> texts = new ArrayList<>();
        collectTexts(page.getView(), texts);
        // The collected list is the failure message, so a failed check prints what was on screen.
        assertTrue(texts.toString(), texts.contains("Account security"));
        assertTrue(texts.toString(), texts.contains("Change password"));

        // Throws NullPointerException if there is no "Back" text.
        findText(page.getView(), "Back").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Only BlankPage remains, so Back popped the security page.
        assertEquals(1, activity.instrument.getBackstackSize());
    }

    /** Taps "Change password" on the account security page; answers the login kit's form it opens. */
    private static LinearLayout changePassword(MainActivity activity) {
        ((View) findText(AppOnLocalServer.topPage(activity).getView(), "Change password").getParent()).performClick();
        Intent kit = shadowOf(activity).getNextStartedActivity();
        OneLoginActivity login = Robolectric.buildActivity(OneLoginActivity.class, kit).setup().get();
        // The kit's form is the first child of its content view.
        return (LinearLayout) ((ViewGroup) login.findViewById(android.R.id.content)).getChildAt(0);
    }

    /** Enters the code and then the new password. */
    private static void setPassword(LinearLayout form, String code, String password) {
        ((EditText) form.getChildAt(3)).setText(code);
        form.getChildAt(4).performClick();
        ((EditText) form.getChildAt(3)).setText(password);
        form.getChildAt(4).performClick();
    }

    @Test
    public void changePasswordSetsTheNewPasswordOnTheCodeSentToThePhone() throws Exception {
        PassportHandlers passport = new PassportHandlers();
        passport.register();
        SideMenuTest.signIn("13800001111");
        MainActivity activity = SideMenuTest.startOnMainPage();
        // Points the login kit at the local server's /passport path before any kit screen opens.
        LoginModel.setBaseUrl(LocalServer.getBaseUrl() + "/passport");
        PageRouter.getInstance().path("settingPage").open();
        assertTrue(AppOnLocalServer.waitFor(() -> AppOnLocalServer.topPage(activity).getClass().getSimpleName().equals("SettingMainPage")));
        ((View) findText(AppOnLocalServer.topPage(activity).getView(), "Account security").getParent()).performClick();
        assertTrue(AppOnLocalServer.waitFor(() -> AppOnLocalServer.topPage(activity) instanceof AccountSecurityPage));

        LinearLayout form = changePassword(activity);
        // the code goes to the phone shown
        ((Button) form.getChildAt(2)).performClick();
        assertTrue(AppOnLocalServer.waitFor(() -> passport.sentCode("13800001111") != null));
        setPassword(form, "wrong", "n3w-secret");
        // Child 5 shows the error text returned for the wrong code.
        assertTrue(AppOnLocalServer.waitFor(() -> "wrong code".contentEquals(((TextView) form.getChildAt(5)).getText())));
        ((OneLoginActivity) form.getContext()).onBackPressed();

        LinearLayout again = changePassword(activity);
        // The code sent earlier is used again, with no second request.
        setPassword(again, passport.sentCode("13800001111"), "n3w-secret");
        assertTrue(AppOnLocalServer.waitFor(() -> ((OneLoginActivity) again.getContext()).isFinishing()));
        // The stored ticket remains valid after the password change.
        assertTrue(passport.isTicketValid(OneLoginFacade.getStore().getToken()));
        // the new password signs the user in
        final BaseLoginSuccessResponse[] signedIn = new BaseLoginSuccessResponse[1];
        // Signs in with the new password through the kit's own network layer against the local
        // server. onFailure does nothing, so a failed call leaves signedIn empty and the wait
        // below fails.
        LoginModel.getNet(activity).signInByPassword(new SignInByPasswordParam(activity, LoginScene.SCENE_PWD_LOGIN.getSceneNum())
                .setCell("13800001111").setPassword("n3w-secret"), new RpcService.Callback<BaseLoginSuccessResponse>() {
            @Override
            public void onSuccess(BaseLoginSuccessResponse response) {
                signedIn[0] = response;
            }

            @Override
            public void onFailure(IOException e) {
            }
        });
        // errno 0 marks a successful sign-in.
        assertTrue(AppOnLocalServer.waitFor(() -> signedIn[0] != null && signedIn[0].errno == 0));
    }
}
