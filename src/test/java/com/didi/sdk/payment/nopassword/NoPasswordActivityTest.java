package com.didi.sdk.payment.nopassword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.View;

import com.didi.sdk.payment.DIdiNoPasswordData;
import com.didi.sdk.payment.DidiPayApiFactory;
import com.didi.sdk.payment.R;
import com.didi.sdk.payment.aliapi.AliPayHelper;
import com.didi.sdk.payment.nopassword.view.NoPasswordActivity;
import com.didi.sdk.payment.util.NetConstant;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import localserver.LocalServer;
import localserver.PassengerPayHandlers;
import localserver.SignHandlers;

/** Password-free sign through IDidiPayApi.sign with Alipay: the page closes only once the server reports it signed. */
@RunWith(RobolectricTestRunner.class)
public class NoPasswordActivityTest {

    private ActivityController<NoPasswordActivity> controller;
    private NoPasswordActivity page;

    @Before
    public void setUp() throws Exception {
        System.setProperty(NetConstant.SERVER_URL_PROPERTY, LocalServer.start());
        PassengerPayHandlers.register();
        PackageInfo alipay = new PackageInfo();
        alipay.packageName = AliPayHelper.ALIPAY_PACKAGE_NAME;
        alipay.applicationInfo = new ApplicationInfo();
        alipay.applicationInfo.packageName = AliPayHelper.ALIPAY_PACKAGE_NAME;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(alipay);

        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        DIdiNoPasswordData.Param param = new DIdiNoPasswordData.Param();
        param.token = "t-1";
        param.bindType = 2;
        DidiPayApiFactory.createDidiPay().sign(caller, param, 4);
        Intent intent = shadowOf(caller).getNextStartedActivityForResult().intent;
        controller = Robolectric.buildActivity(NoPasswordActivity.class, intent).setup();
        page = controller.get();
        settle(40);
    }

    @After
    public void tearDown() {
        System.clearProperty(NetConstant.SERVER_URL_PROPERTY);
        LocalServer.stop();
    }

    private void settle(int rounds) {
        for (int i = 0; i < rounds; i++) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        }
    }

    /** Chooses Alipay, opens its sign page and comes back to the page, which then starts polling the sign. */
    private void signWithAlipay() {
        View check = page.getWindow().getDecorView().findViewWithTag("134");
        ((View) check.getParent()).performClick();
        page.findViewById(R.id.tv_open).performClick();
        settle(20);
        Intent sign = shadowOf(page).getNextStartedActivity();
        assertNotNull(sign);
        assertEquals(Intent.ACTION_VIEW, sign.getAction());
        assertTrue(sign.getDataString().startsWith(LocalServer.getBaseUrl()));
        controller.pause().resume();
        settle(5);
    }

    @Test
    public void signEndsOnlyWhenTheServerReportsItSigned() {
        assertNotNull(page.getWindow().getDecorView().findViewWithTag("133"));

        signWithAlipay();
        assertTrue(SignHandlers.isSignRequested(134));
        assertFalse(page.isFinishing());

        // the page keeps polling: it ends once the server reports the sign done
        SignHandlers.markSigned(134);
        settle(60);
        assertTrue(page.isFinishing());
    }
}
