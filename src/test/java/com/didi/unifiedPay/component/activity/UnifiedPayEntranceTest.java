/*
 * Drives the app's pay page end to end under Robolectric. A SkeletonActivity host pushes
 * UniPayPage, and the intent the page starts is resolved through the manifest and launched as
 * UnifiedPayEntranceActivity. The test then taps the cashier's views by their child position. Each
 * test starts a local server with one open trade of 2590 and points Config's server URL property
 * at it; tearDown stops the server and clears the property. Results come back by hand:
 * finishCashier feeds the cashier's result code and intent to the host, and the page's listener
 * appends them to the shared static RESULTS list, which every finishing test expects to hold
 * exactly one code.
 */
package com.didi.unifiedPay.component.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.didi.app.nova.skeleton.Page;
import com.didi.app.nova.skeleton.PageInstrument;
import com.didi.app.nova.skeleton.PageInstrumentFactory;
import com.didi.app.nova.skeleton.SkeletonActivity;
import com.didi.didipay.pay.activity.DidipayMainActivity;
import com.didi.didipay.pay.model.pay.DDPSDKPayParams;
import com.didi.sdk.global.DidiGlobalPayApiFactory;
import com.didi.sdk.global.DidiGlobalPayMethodListData;
import com.didi.soda.customer.payment.PayResultListener;
import com.didi.soda.customer.payment.UniPayPage;
import com.didi.unified.pay.R;
import com.didi.unifiedPay.sdk.net.config.Config;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import global.didi.pay.view.GlobalPaymentCheckView;

import localserver.DidipayHandlers;
import localserver.LocalServer;
import localserver.PaymentHandlers;

/**
 * The app's pay entrance (UniPayPage) opens the unified cashier through its intent; the cashier pays with the
 * bill's channel against the payment server stand-in and hands its code back to the page's PayResultListener.
 */
@RunWith(RobolectricTestRunner.class)
public class UnifiedPayEntranceTest {

    /**
     * Host that gives UniPayPage a scope context by installing a PageInstrument into its own
     * container and setting an empty root page, so pages pushed from root have somewhere to live.
     */
    public static class HostActivity extends SkeletonActivity {
        PageInstrument instrument;
        /**
         * openCashier hands this page's scope context to UniPayPage.start.
         */
        final Page root = new Page() {
            @NonNull
            @Override
            public View onInflateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
                return new FrameLayout(this);
            }
        };

        @Override
        protected void onAfterCreate(@Nullable Bundle savedInstanceState) {
            FrameLayout container = new FrameLayout(this);
            setContentView(container);
            // The instrument is installed in onAfterCreate so it exists before any page is pushed
            // and before getPageInstrument is asked for it.
            instrument = PageInstrumentFactory.install(this, container, savedInstanceState);
            instrument.setRootPage(root);
        }

        @Override
        public PageInstrument getPageInstrument() {
            return instrument;
        }
    }

    /**
     * Static so that Listener, which is built without a reference to the test instance, can reach
     * it; because it outlives each test instance, setUp has to clear it.
     */
    static final List<Integer> RESULTS = new ArrayList<>();

    /**
     * Receives the code the page derives from the cashier's result; finishCashier asserts it fires
     * exactly once.
     */
    static class Listener extends PayResultListener {
        @Override
        public void onPayResult(int result) {
            RESULTS.add(result);
        }
    }

    private HostActivity host;
    private Intent cashierIntent;
    private ActivityController<UnifiedPayEntranceActivity> cashier;
    private UnifiedPayView view;

    @Before
    public void setUp() throws Exception {
        // Cleared first, or codes from an earlier test would still be in the list.
        RESULTS.clear();
        // Set before openCashier builds the cashier, so the cashier's requests go to the local
        // server.
        System.setProperty(Config.SERVER_URL_PROPERTY, LocalServer.start());
        PaymentHandlers.register();
        // One open trade, trade-1, with an amount of 2590; PaymentServerTest shows the same amount
        // reading back as a total fee of 25.90.
        PaymentHandlers.openTrade("trade-1", 2590);
    }

    @After
    public void tearDown() {
        // Clears the canned PayTask answer that some tests set, so it cannot leak into the next
        // test.
        PayTask.setAnswerForTest(null);
        System.clearProperty(Config.SERVER_URL_PROPERTY);
        LocalServer.stop();
    }

    /**
     * Each round sleeps 10 ms so background work can run, then advances the main looper by 100 ms
     * and runs what falls due; idle(30) gives about 300 ms of real time and 3 s of looper time.
     */
    private static void idle(int rounds) throws InterruptedException {
        for (int i = 0; i < rounds; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
    }

    /** Pushes the app's pay page and runs the cashier it starts, resolved through the manifest. */
    private void openCashier(String tradeId) throws Exception {
        // setup() runs the activity through resume, so onAfterCreate has installed the instrument
        // before the page is pushed.
        host = Robolectric.buildActivity(HostActivity.class).setup().get();
        UniPayPage.start(host.root.getScopeContext(), tradeId, new Listener());
        // Runs the posted page push, which is what starts the cashier intent.
        ShadowLooper.idleMainLooper();
        cashierIntent = shadowOf(host).getNextStartedActivity();
        assertNotNull(cashierIntent);
        // Resolving the implicit intent checks that the manifest routes it to
        // UnifiedPayEntranceActivity; this assert fails if the intent or the filter changes.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(cashierIntent, 0);
        assertEquals(UnifiedPayEntranceActivity.class.getName(), info.activityInfo.name);
        // The copy keeps the page's action and extras and adds the resolved class, so the cashier
        // receives the intent the page built.
        Intent explicit = new Intent(cashierIntent).setComponent(
                new ComponentName(RuntimeEnvironment.getApplication(), UnifiedPayEntranceActivity.class));
        cashier = Robolectric.buildActivity(UnifiedPayEntranceActivity.class, explicit).setup();
        // Searched from the decor view because the helpers below index the cashier view's children
        // directly.
        view = findCashierView(cashier.get().getWindow().getDecorView());
        idle(30);
    }

    /**
     * Depth-first search that returns the first UnifiedPayView, or null if the tree has none; the
     * loop condition stops at views that are not groups.
     */
    private static UnifiedPayView findCashierView(View v) {
        if (v instanceof UnifiedPayView) {
            return (UnifiedPayView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            UnifiedPayView found = findCashierView(((ViewGroup) v).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The user taps the cashier's pay method, which opens the pay-method list. */
    private ShadowActivity.IntentForResult openPayMethodList() {
        // Child 5 of the cashier view is the pay-method row, and its first child is the check
        // view; this breaks if the cashier's child order changes.
        GlobalPaymentCheckView method = (GlobalPaymentCheckView) ((ViewGroup) view.getChildAt(5)).getChildAt(0);
        method.performClick();
        // The tap starts the list for a result, and pickPayMethod answers that same request.
        ShadowActivity.IntentForResult opened = shadowOf(cashier.get()).getNextStartedActivityForResult();
        assertEquals(DidiGlobalPayApiFactory.ACTION_PAY_METHOD_LIST, opened.intent.getAction());
        return opened;
    }

    /** The user opens the pay-method list from the cashier and picks a channel there. */
    private void pickPayMethod(int channelId) throws Exception {
        ShadowActivity.IntentForResult opened = openPayMethodList();
        // The reply the list would send: the chosen channel id with hasRefreshed set, under the
        // extra key below.
        DidiGlobalPayMethodListData.PayMethodListResult picked = new DidiGlobalPayMethodListData.PayMethodListResult();
        picked.hasRefreshed = true;
        picked.channelId = channelId;
        // Delivered against the list's own intent so the cashier matches the reply to its request.
        shadowOf(cashier.get()).receiveResult(opened.intent, Activity.RESULT_OK,
                new Intent().putExtra("pay_method_list_result", picked));
        idle(30);
    }

    /**
     * The cashier view's last child is used as the pay button.
     */
    private void pay() {
        ((Button) view.getChildAt(view.getChildCount() - 1)).performClick();
    }

    /** Runs the cashier until it is done (closing it when asked) and hands its result to the page. */
    private void finishCashier(boolean close) throws Exception {
        // Runs up to 300 rounds (about 3 s of sleep and 30 s of looper time) until the cashier
        // finishes. With close set, from round 31 onward child 0 is tapped whenever it is enabled,
        // which leaves the payment at least 30 rounds to settle first.
        for (int i = 0; i < 300 && !cashier.get().isFinishing(); i++) {
            idle(1);
            if (close && i > 30 && view.getChildAt(0).isEnabled()) {
                ((Button) view.getChildAt(0)).performClick();
            }
        }
        // Fails if the cashier did not finish within the round budget.
        assertTrue(cashier.get().isFinishing());
        // Hands the cashier's result code and intent to the host as the system would, keyed by the
        // page's original intent.
        shadowOf(host).receiveResult(cashierIntent, shadowOf(cashier.get()).getResultCode(),
                shadowOf(cashier.get()).getResultIntent());
        ShadowLooper.idleMainLooper();
        // A second listener call would show up here as a size of 2.
        assertEquals(1, RESULTS.size());
    }

    @Test
    public void paidThroughAlipayReturnsCodePaidToTheListener() throws Exception {
        openCashier("trade-1");
        pickPayMethod(128);
        PayTask.setAnswerForTest("9000");
        pay();
        // Polls up to 200 rounds until the server has a prepay for trade-1, so the trade is marked
        // paid only after the cashier has asked to pay.
        for (int i = 0; i < 200 && !PaymentHandlers.isPrepaid("trade-1"); i++) {
            idle(1);
        }
        PaymentHandlers.markPaid("trade-1");
        finishCashier(false);
        assertEquals(UnifiedPayEntranceActivity.CODE_PAID, (int) RESULTS.get(0));
    }

    @Test
    public void cancelledAlipayThenCloseReturnsCodeFailed() throws Exception {
        openCashier("trade-1");
        pickPayMethod(128);
        pay();
        finishCashier(true);
        assertEquals(UnifiedPayEntranceActivity.CODE_FAILED, (int) RESULTS.get(0));
    }

    @Test
    public void theBillsMethodOpensTheListOfTheChannelsOffered() throws Exception {
        openCashier("trade-1");
        // Before any pick, the bill's own method shows as Card.
        assertEquals("Card", ((TextView) view.findViewById(R.id.g_payment_paytype_name)).getText().toString());
        DidiGlobalPayMethodListData.PayMethodListParam param = (DidiGlobalPayMethodListData.PayMethodListParam)
                openPayMethodList().intent.getSerializableExtra(DidiGlobalPayApiFactory.EXTRA_PARAM);
        List<Integer> offered = new ArrayList<>();
        for (DidiGlobalPayMethodListData.PayMethodInfo method : param.list) {
            offered.add(method.channelId);
        }
        // Six channels in this order; PaymentServerTest counts the same six externalChannels on
        // the bill.
        assertEquals(Arrays.asList(150, 152, 127, 128, 144, 169), offered);
    }

    @Test
    public void theWalletPaysThroughTheWalletsCashier() throws Exception {
        openCashier("trade-1");
        pickPayMethod(169);
        pay();
        Intent wallet = null;
        for (int i = 0; i < 200 && wallet == null; i++) {
            idle(1);
            wallet = shadowOf(cashier.get()).getNextStartedActivity();
        }
        assertEquals(DidipayMainActivity.class.getName(), wallet.getComponent().getClassName());
        String walletOrder = ((DDPSDKPayParams) wallet.getSerializableExtra(DDPSDKPayParams.BUNDLE_KEY)).out_trade_no;
        assertTrue(walletOrder.startsWith("trade-1"));
        assertFalse(DidipayHandlers.isPaid(walletOrder));
    }

    @Test
    public void wechatNotInstalledFailsUnpaid() throws Exception {
        openCashier("trade-1");
        pickPayMethod(127);
        pay();
        finishCashier(true);
        assertEquals(UnifiedPayEntranceActivity.CODE_FAILED, (int) RESULTS.get(0));
    }

    @Test
    public void channelSuccessWithoutServerPaymentIsNotPaid() throws Exception {
        openCashier("trade-1");
        pickPayMethod(128);
        PayTask.setAnswerForTest("9000");
        pay();
        idle(150);
        // Back instead of the close button: finishCashier(false) never taps close, so this press
        // alone has to end the cashier.
        cashier.get().onBackPressed();
        finishCashier(false);
        assertEquals(UnifiedPayEntranceActivity.CODE_CLOSED, (int) RESULTS.get(0));
    }

    @Test
    public void closedWithoutPayingReturnsCodeClosed() throws Exception {
        // Child 0 is tapped before any method is picked or paid.
        openCashier("trade-1");
        ((Button) view.getChildAt(0)).performClick();
        finishCashier(false);
        assertEquals(UnifiedPayEntranceActivity.CODE_CLOSED, (int) RESULTS.get(0));
    }
}
