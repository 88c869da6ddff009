/*
 * Drives GlobalPayMethodListActivity from two entrances, the wallet and the unified-pay cashier of
 * a signed-in checkout, against local server handlers. Robolectric only records activity starts,
 * so each test builds the next activity from the recorded intent with an explicit component. Each
 * test then passes results back with receiveResult. openMethods stores the list request in
 * listRequest and backToCashier replays it, so each backToCashier must follow the openMethods of
 * the list it closes. addCard fills and submits the card page, retries when the page asks, and
 * returns the page's result to the list.
 */
package com.didi.sdk.global.sign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Rect;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.didi.payment.creditcard.R;
import com.didi.payment.creditcard.global.activity.GlobalCreditCardAddActivity;
import com.didi.sdk.global.DidiGlobalPayApiFactory;
import com.didi.sdk.global.DidiGlobalPayMethodListData;
import com.didi.sdk.global.sign.activity.GlobalPayMethodListActivity;
import com.didi.sdk.global.sign.widget.PayMethodCardView;
import com.didi.sdk.pay.sign.SignListActivity;
import com.didi.soda.cart.provider.CheckoutSteps;
import com.didi.soda.customer.activity.MainActivity;
import com.didi.soda.home.page.AppOnLocalServer;
import com.didi.unifiedPay.component.activity.UnifiedPayEntranceActivity;
import com.didi.unifylogin.api.OneLoginFacade;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import localserver.PaymentHandlers;
import localserver.SignHandlers;

/**
 * The global pay-method list from the wallet: shown from the server, a card added there comes back selected; from the
 * cashier, cards bound one after the other are all kept, each chosen to pay and unbound apart.
 */
@RunWith(RobolectricTestRunner.class)
public class GlobalPayMethodListTest {

    /**
     * Runs after every test, so a login or server left by one test does not reach the next.
     */
    @After
    public void tearDown() {
        OneLoginFacade.getStore().loginOutClean();
        AppOnLocalServer.stop();
    }

    @Test
    public void cardAddedFromTheListIsReturnedSelected() throws Exception {
        AppOnLocalServer.serve();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Request code 9 with the FROM_WALLET entrance; only the recorded intent is used below.
        DidiGlobalPayApiFactory.createDidiPay().startPayMethodListActivity(host, 9,
                new DidiGlobalPayMethodListData.PayMethodListParam(DidiGlobalPayMethodListData.Entrance.FROM_WALLET));
        Intent open = shadowOf(host).getNextStartedActivityForResult().intent;
        // Resolving the recorded intent through the package manager checks that it targets
        // GlobalPayMethodListActivity. The activity is then built from a copy with that component
        // set.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(open, 0);
        assertEquals(GlobalPayMethodListActivity.class.getName(), info.activityInfo.name);
        final Activity list = Robolectric.buildActivity(GlobalPayMethodListActivity.class, new Intent(open)
                .setComponent(new ComponentName(RuntimeEnvironment.getApplication(), GlobalPayMethodListActivity.class)))
                .setup().get();
        // Rows come from the server, so the wait gives the answer time to arrive before "Cash" is
        // checked without waiting.
        assertTrue(AppOnLocalServer.waitFor(() -> row(list.getWindow().getDecorView(), "PayPal") != null));
        assertNotNull(row(list.getWindow().getDecorView(), "Cash"));
        // the rule link below the methods is scrolled to and opens its page
        View rules = AppOnLocalServer.find(list.getWindow().getDecorView(), "Payment rules");
        // With immediate set to true, the link is scrolled into view before the tap.
        rules.requestRectangleOnScreen(new Rect(0, 0, rules.getWidth(), rules.getHeight()), true);
        AppOnLocalServer.tap(rules);
        assertNotNull(shadowOf(list).getNextStartedActivity());

        // addCard returns only after the list has finished, so its result is ready to read.
        addCard(list, "Credit card", "5555555555554444");
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        DidiGlobalPayMethodListData.PayMethodListResult result = (DidiGlobalPayMethodListData.PayMethodListResult)
                shadowOf(list).getResultIntent().getSerializableExtra(GlobalPayMethodListActivity.EXTRA_RESULT);
        assertTrue(result.hasRefreshed);
        // 150 is the channel that addCard marks signed. The card index joins that channel with the
        // card's number on the server: 1 here, 2 for the second card in the two-card test.
        assertEquals(150, result.channelId);
        assertEquals("card-150-1", result.cardIndex);
    }

    @Test
    public void cardAddedFromTheCashiersListIsListedAndShownByTheCashier() throws Exception {
        // CheckoutSteps yields a signed-in app and the checkout's recorded start; the cashier is
        // built from a copy of that intent.
        MainActivity main = CheckoutSteps.signedInApp();
        Intent opened = CheckoutSteps.checkout(main).intent;
        final Activity cashier = Robolectric.buildActivity(UnifiedPayEntranceActivity.class, new Intent(opened)
                .setComponent(new ComponentName(RuntimeEnvironment.getApplication(), UnifiedPayEntranceActivity.class))).setup().get();
        final View bill = cashier.findViewById(android.R.id.content);
        assertTrue(AppOnLocalServer.waitFor(() -> AppOnLocalServer.shows(bill, "Card")));
        AppOnLocalServer.click(bill, "Card");
        // Tapping the "Card" method starts the list for result; its recorded intent is both the
        // list's input and the request code carrier for receiveResult below.
        Intent open = shadowOf(cashier).getNextStartedActivityForResult().intent;
        final Activity list = Robolectric.buildActivity(GlobalPayMethodListActivity.class, new Intent(open)
                .setComponent(new ComponentName(RuntimeEnvironment.getApplication(), GlobalPayMethodListActivity.class)))
                .setup().get();

        // the list reloads from the wallet: the new card (its own last four digits) beside the others, chosen
        addCard(list, "Card", "5555555555554444");
        View methods = list.getWindow().getDecorView();
        // The finished list's views can still be read; the new card shows only its masked last
        // four digits, beside "Alipay".
        assertTrue(AppOnLocalServer.shows(methods, "**** 4444") && row(methods, "Alipay") != null);
        // The list's result goes back with the same request intent, so the cashier treats it as
        // the answer to its own request.
        shadowOf(cashier).receiveResult(open, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        assertTrue(AppOnLocalServer.waitFor(() -> AppOnLocalServer.shows(bill, "Card **** 4444")));
    }

    @Test
    public void twoCardsBoundOneAfterTheOtherAreBothKept() throws Exception {
        MainActivity main = CheckoutSteps.signedInApp();
        Intent opened = CheckoutSteps.checkout(main).intent;
        // The trade id, "trade-o" plus digits, is pulled from the cashier parameter string.
        // Charges are looked up by it later.
        Matcher trade = Pattern.compile("trade-o\\d+").matcher((String) opened.getExtras().getSerializable("uni_pay_param"));
        assertTrue(trade.find());
        final Activity cashier = Robolectric.buildActivity(UnifiedPayEntranceActivity.class, new Intent(opened)
                .setComponent(new ComponentName(RuntimeEnvironment.getApplication(), UnifiedPayEntranceActivity.class))).setup().get();
        final View bill = cashier.findViewById(android.R.id.content);
        assertTrue(AppOnLocalServer.waitFor(() -> AppOnLocalServer.shows(bill, "Card")));
        // Sets listRequest, which the next backToCashier uses.
        Activity list = openMethods(cashier, "Card");
        addCard(list, "Card", "5105105105105100");
        backToCashier(cashier, list);
        assertTrue(AppOnLocalServer.waitFor(() -> AppOnLocalServer.shows(bill, "Card **** 5100")));

        // a second card is bound beside the first and comes back chosen; the pay charges it
        list = openMethods(cashier, "Card **** 5100");
        addCard(list, "Card", "4012888888881881");
        backToCashier(cashier, list);
        assertTrue(AppOnLocalServer.waitFor(() -> AppOnLocalServer.shows(bill, "Card **** 1881")));
        // The pay button is found by position: the last child of the content view's first child.
        final ViewGroup payView = (ViewGroup) ((ViewGroup) bill).getChildAt(0);
        final View pay = payView.getChildAt(payView.getChildCount() - 1);
        // The wait makes sure the cashier has enabled pay before the click.
        assertTrue(AppOnLocalServer.waitFor(pay::isEnabled));
        pay.performClick();
        // The charge for this trade must use the second card, "card-150-2".
        assertTrue(AppOnLocalServer.waitFor(() -> "card-150-2".equals(PaymentHandlers.chargedCard(trade.group()))));

        // the list shows both (folded beyond its room until "more" is tapped); the first is chosen, and the pay charges it
        list = openMethods(cashier, "Card **** 1881");
        // tv_more unfolds the rows folded out of the list, so both cards can be found.
        AppOnLocalServer.tap(list.findViewById(com.didi.sdk.payment.R.id.tv_more));
        final View methods = list.getWindow().getDecorView();
        assertTrue(AppOnLocalServer.waitFor(() -> AppOnLocalServer.shows(methods, "**** 5100")
                && AppOnLocalServer.shows(methods, "**** 1881")));
        // Picking a row is expected to finish the list with that card chosen.
        row(methods, "**** 5100").performClick();
        assertTrue(AppOnLocalServer.waitFor(list::isFinishing));
        backToCashier(cashier, list);
        assertTrue(AppOnLocalServer.waitFor(() -> AppOnLocalServer.shows(bill, "Card **** 5100")));
        assertTrue(AppOnLocalServer.waitFor(pay::isEnabled));
        pay.performClick();
        assertTrue(AppOnLocalServer.waitFor(() -> "card-150-1".equals(PaymentHandlers.chargedCard(trade.group()))));

        // the second card unbound in the sign list: the first stays, there and in the cashier opened again
        final SignListActivity signs = Robolectric.buildActivity(SignListActivity.class, new Intent()).setup().get();
        final View signed = signs.getWindow().getDecorView();
        assertTrue(AppOnLocalServer.waitFor(() -> AppOnLocalServer.shows(signed, "**** 1881")));
        AppOnLocalServer.click(signed, "**** 1881");
        // Tapping the row opens a fragment tagged "popup", found only once it has been added.
        assertTrue(AppOnLocalServer.waitFor(() -> signs.getSupportFragmentManager().findFragmentByTag("popup") != null));
        TextView disable = (TextView) AppOnLocalServer.find(signs.getSupportFragmentManager().findFragmentByTag("popup").getView(),
                signs.getString(com.didi.sdk.payment.R.string.one_payment_sign_popup_disable_no_password));
        // the popup's row is tall enough to show its words
        assertTrue(disable.getHeight() >= disable.getLineHeight());
        AppOnLocalServer.tap(disable);
        // The confirming dialog's positive button carries out the unbind.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(AppOnLocalServer.waitFor(() -> !AppOnLocalServer.shows(signed, "**** 1881")));
        assertTrue(AppOnLocalServer.shows(signed, "**** 5100"));
        // A new cashier built from the same checkout intent shows what the server now holds, not
        // state kept in the old cashier.
        final Activity again = Robolectric.buildActivity(UnifiedPayEntranceActivity.class, new Intent(opened)
                .setComponent(new ComponentName(RuntimeEnvironment.getApplication(), UnifiedPayEntranceActivity.class))).setup().get();
        assertTrue(AppOnLocalServer.waitFor(() -> AppOnLocalServer.shows(again.findViewById(android.R.id.content), "Card **** 5100")));
        View left = openMethods(again, "Card **** 5100").getWindow().getDecorView();
        assertTrue(AppOnLocalServer.shows(left, "**** 5100") && !AppOnLocalServer.shows(left, "**** 1881"));
    }

    @Test
    public void methodPickedFromTheCashiersListIsReturned() throws Exception {
        DidiGlobalPayMethodListData.PayMethodListParam param =
                new DidiGlobalPayMethodListData.PayMethodListParam(DidiGlobalPayMethodListData.Entrance.FROM_UNIFIED_PAY);
        param.list = new java.util.ArrayList<>();
        // Two signed channels with 128 preselected; picking 153 proves the result follows the tap,
        // not the default.
        for (int channel : new int[]{128, 153}) {
            DidiGlobalPayMethodListData.PayMethodInfo method = new DidiGlobalPayMethodListData.PayMethodInfo();
            method.channelId = channel;
            method.title = "channel " + channel;
            method.isSigned = true;
            method.isSelected = channel == 128;
            param.list.add(method);
        }
        final Activity list = Robolectric.buildActivity(GlobalPayMethodListActivity.class,
                new Intent().putExtra(DidiGlobalPayApiFactory.EXTRA_PARAM, param)).setup().get();
        row(list.getWindow().getDecorView(), "channel 153").performClick();

        assertTrue(AppOnLocalServer.waitFor(list::isFinishing));
        DidiGlobalPayMethodListData.PayMethodListResult result = (DidiGlobalPayMethodListData.PayMethodListResult)
                shadowOf(list).getResultIntent().getSerializableExtra(GlobalPayMethodListActivity.EXTRA_RESULT);
        assertTrue(result.hasRefreshed);
        assertEquals(153, result.channelId);
    }

    /** The cashier's request that opened the pay-method list. */
    private Intent listRequest;

    /** Taps the cashier's pay method, which opens the pay-method list. */
    private Activity openMethods(Activity cashier, String method) {
        AppOnLocalServer.click(cashier.findViewById(android.R.id.content), method);
        // Kept for backToCashier, which must pass back the same request intent.
        listRequest = shadowOf(cashier).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(GlobalPayMethodListActivity.class, new Intent(listRequest)
                .setComponent(new ComponentName(RuntimeEnvironment.getApplication(), GlobalPayMethodListActivity.class)))
                .setup().get();
    }

    /** The cashier takes the closed list's result. */
    private void backToCashier(Activity cashier, Activity list) {
        // Uses the request from the latest openMethods; before any openMethods call it is null.
        shadowOf(cashier).receiveResult(listRequest, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
    }

    /** Taps the list's card row and adds the card on the page it opens, signed; the list takes the page's result and closes. */
    private static void addCard(Activity list, String cardRow, String number) throws Exception {
        // row returns null when no row has that name, so this click would throw a
        // NullPointerException.
        row(list.getWindow().getDecorView(), cardRow).performClick();
        Intent add = shadowOf(list).getNextStartedActivityForResult().intent;
        assertEquals(GlobalCreditCardAddActivity.class.getName(), add.getComponent().getClassName());
        final Activity page = Robolectric.buildActivity(GlobalCreditCardAddActivity.class, add).setup().get();
        ((EditText) page.findViewById(R.id.et_card)).setText(number);
        ((EditText) page.findViewById(R.id.et_date)).setText("1230");
        ((EditText) page.findViewById(R.id.et_cvv)).setText("123");
        // The commit button enables only once the page accepts the number, expiry "1230" and CVV
        // "123"; the wait covers that check.
        assertTrue(AppOnLocalServer.waitFor(() -> page.findViewById(R.id.btn_commit).isEnabled()));
        // the card sent before this one (read before the tap: the server may take the new card at once)
        final String sent = SignHandlers.lastCardInfo();
        // Taps commit once the card sent before this one has been read.
        page.findViewById(R.id.btn_commit).performClick();
        // a tap before the page has its card key asks the user to try again
        final String retry = page.getString(R.string.one_payment_creditcard_global_key_missing);
        // Each time the key-missing toast is the latest, it is reset so the same toast is not
        // matched twice, and commit is tapped again. The wait ends once the server holds card info
        // other than the one read before the first tap.
        assertTrue(AppOnLocalServer.waitFor(() -> {
            if (retry.equals(ShadowToast.getTextOfLatestToast())) {
                ShadowToast.reset();
                page.findViewById(R.id.btn_commit).performClick();
            }
            return SignHandlers.lastCardInfo() != null && !SignHandlers.lastCardInfo().equals(sent);
        }));
        // Marks channel 150 signed on the server; the page is then expected to finish.
        SignHandlers.markSigned(150);
        assertTrue(AppOnLocalServer.waitFor(page::isFinishing));
        // The page's result goes to the list with the add request; the list then takes it and
        // finishes.
        shadowOf(list).receiveResult(add, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        assertTrue(AppOnLocalServer.waitFor(list::isFinishing));
    }

    /**
     * Depth-first search of the view tree for the first PayMethodCardView whose item info name
     * equals name, in child order. Views that are not groups end the loop at once; null means no
     * match.
     */
    private static PayMethodCardView row(View v, String name) {
        if (v instanceof PayMethodCardView && ((PayMethodCardView) v).getPayMethodItemInfo() != null
                && name.equals(((PayMethodCardView) v).getPayMethodItemInfo().name)) {
            return (PayMethodCardView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            PayMethodCardView found = row(((ViewGroup) v).getChildAt(i), name);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
