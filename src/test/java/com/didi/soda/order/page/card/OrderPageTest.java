package com.didi.soda.order.page.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.didi.common.map.Map;
import com.didi.common.map.internal.IMapElement;
import com.didi.common.map.model.Marker;
import com.didi.order.page.OrderListPage;
import com.didi.soda.business.page.home.BusinessHomePage;
import com.didi.soda.customer.app.AppContextHolder;
import com.didi.soda.customer.component.sidemenu.SideMenuController;
import com.didi.soda.customer.map.marker.DestAddressMarker;
import com.didi.soda.customer.rpc.entity.OrderDetailInfoEntity;
import com.didi.soda.customer.util.ActionBus;
import com.didi.soda.manager.ManagerRegistry;
import com.didi.soda.manager.service.OrderService;
import com.didi.soda.customer.R;
import com.didi.soda.customer.widget.dialog.DialogManager;
import com.didi.soda.home.page.CustomerMainPage;
import com.didi.soda.order.action.cancel.OrderCancelRepo;
import com.didi.soda.order.action.cancel.OrderCreateCancelTest;
import com.didi.soda.router.PageRouter;

import com.didi.soda.cart.provider.CheckoutSteps;
import com.didi.soda.customer.activity.MainActivity;
import com.didi.soda.home.page.AppOnLocalServer;
import com.didi.unifylogin.api.OneLoginFacade;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import localserver.DeliveryHandlers;
import localserver.PaymentHandlers;

/**
 * The order checkout made, seen and handled through the app: the order page after the cashier, the main screen's
 * order card, cancelling on the order page, the order list.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderPageTest {

    @After
    public void tearDown() {
        OneLoginFacade.getStore().loginOutClean();
        AppOnLocalServer.stop();
    }

    /** Checkout, and the cashier closes unpaid: the cart sheet settles and the order page opens; the order's id. */
    private static String checkoutToOrderPage(final MainActivity main) throws Exception {
        ShadowActivity.IntentForResult cashier = CheckoutSteps.checkout(main);
        shadowOf(main).receiveResult(cashier.intent, Activity.RESULT_OK, new Intent().putExtra("code", 2));
        final View content = main.findViewById(android.R.id.content);
        assertTrue(AppOnLocalServer.waitFor(content, () -> AppOnLocalServer.topPage(main) instanceof OrderPage));
        final View page = AppOnLocalServer.topPage(main).getView();
        assertTrue(AppOnLocalServer.waitFor(content, () -> AppOnLocalServer.shows(page, "Waiting for payment")));
        String payParam = (String) cashier.intent.getExtras().getSerializable("uni_pay_param");
        Matcher trade = Pattern.compile("trade-(o\\d+)").matcher(payParam);
        assertTrue(payParam, trade.find());
        return trade.group(1);
    }

    /** Checkout, the trade paid (the test's own call) and the cashier back paid: the order page; the order's id. */
    private static String payToOrderPage(final MainActivity main) throws Exception {
        ShadowActivity.IntentForResult cashier = CheckoutSteps.checkout(main);
        String payParam = (String) cashier.intent.getExtras().getSerializable("uni_pay_param");
        Matcher trade = Pattern.compile("trade-(o\\d+)").matcher(payParam);
        assertTrue(payParam, trade.find());
        PaymentHandlers.markPaid(trade.group());
        shadowOf(main).receiveResult(cashier.intent, Activity.RESULT_OK, new Intent().putExtra("code", 1));
        final View content = main.findViewById(android.R.id.content);
        assertTrue(AppOnLocalServer.waitFor(content, () -> AppOnLocalServer.topPage(main) instanceof OrderPage
                && AppOnLocalServer.shows(AppOnLocalServer.topPage(main).getView(), "Waiting for the shop to accept")));
        return trade.group(1);
    }

    /** Time passes for the deliveries, and the main screen's next order poll brings the page the text. */
    private static boolean movesOnTo(MainActivity main, long millis, String text) throws Exception {
        DeliveryHandlers.passTime(millis);
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
        return AppOnLocalServer.waitFor(main.findViewById(android.R.id.content),
                () -> AppOnLocalServer.shows(AppOnLocalServer.topPage(main).getView(), text));
    }

    @Test
    public void aPaidOrderMovesOn() throws Exception {
        final MainActivity main = CheckoutSteps.signedInApp();
        payToOrderPage(main);
        assertFalse(AppOnLocalServer.shows(AppOnLocalServer.topPage(main).getView(), "Waiting for payment"));
        assertTrue(movesOnTo(main, DeliveryHandlers.STEP_MILLIS, "The shop is cooking your food"));
    }

    @Test
    public void contactingTheShopCallsItsProtectedNumber() throws Exception {
        final MainActivity main = CheckoutSteps.signedInApp();
        payToOrderPage(main);
        final View content = main.findViewById(android.R.id.content);
        AppOnLocalServer.click(AppOnLocalServer.topPage(main).getView(), main.getString(R.string.customer_order_contact_business));
        // the number protection's tip first, then the call through the order's shop session
        final String call = main.getString(R.string.customer_phone_num_protect_confirm_call);
        assertTrue(AppOnLocalServer.waitFor(content, () -> AppOnLocalServer.shows(content, call)));
        AppOnLocalServer.click(content, call);
        final Intent[] dialed = new Intent[1];
        assertTrue(AppOnLocalServer.waitFor(() -> {
            Intent next = shadowOf(main).getNextStartedActivity();
            if (next != null && Intent.ACTION_DIAL.equals(next.getAction())) {
                dialed[0] = next;
            }
            return dialed[0] != null;
        }));
        // the virtual number the server gave, not the shop's own
        assertTrue(dialed[0].getDataString(), dialed[0].getDataString().matches("tel:170\\d{8}"));
    }

    @Test
    public void theRiderRidesTowardsTheUserOnTheOrderMap() throws Exception {
        final MainActivity main = CheckoutSteps.signedInApp();
        final String orderId = payToOrderPage(main);
        assertTrue(movesOnTo(main, DeliveryHandlers.STEP_MILLIS * 7 / 2, "The rider is bringing your food"));
        final Map map = AppContextHolder.getMapHolder().getMap();
        assertTrue(AppOnLocalServer.waitFor(() -> !map.getElementGroup("car_sliding_marker").isEmpty()));
        OrderDetailInfoEntity order = ManagerRegistry.getService(OrderService.class).getOrderDetail(orderId);
        final double shopLat = order.shopInfo.lat;
        final double toLat = order.addressInfo.poiLat;
        // past a twelfth of the way from the shop (the ride's own time going on), then a step (a sixth) further
        final double first = (riderLat(map) - shopLat) / (toLat - shopLat);
        assertTrue(String.valueOf(first), first >= 1.0 / 12 && first < 0.5);
        DeliveryHandlers.passTime(DeliveryHandlers.STEP_MILLIS);
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertTrue(AppOnLocalServer.waitFor(() -> (riderLat(map) - shopLat) / (toLat - shopLat) >= first + 1.0 / 6));
    }

    @Test
    public void theRiderAtTheDoorShowsOnTheOpenPageAndWhenOpenedAgain() throws Exception {
        final MainActivity main = CheckoutSteps.signedInApp();
        final int clearTasks = mapClearTasks();
        payToOrderPage(main);
        // the expected arrival stands by the delivery address on the map
        assertTrue(AppOnLocalServer.waitFor(() -> riderAndInfoShown(false)));
        assertTrue(movesOnTo(main, DeliveryHandlers.STEP_MILLIS * 9, "The rider is at your door"));

        final View content = main.findViewById(android.R.id.content);
        AppOnLocalServer.topPage(main).getView().findViewById(R.id.im_back).performClick();
        assertTrue(AppOnLocalServer.waitFor(content, () -> AppOnLocalServer.topPage(main) instanceof CustomerMainPage));
        final View home = AppOnLocalServer.topPage(main).getView();
        firstList(home).scrollToPosition(0);
        assertTrue(AppOnLocalServer.waitFor(content, () -> AppOnLocalServer.shows(home, "The rider is at your door")));
        AppOnLocalServer.click(home, "The rider is at your door");
        // the rider on the map, and the wait's countdown by the address
        assertTrue(AppOnLocalServer.waitFor(content, () -> AppOnLocalServer.topPage(main) instanceof OrderPage
                && AppOnLocalServer.shows(AppOnLocalServer.topPage(main).getView(), "The rider is at your door")
                && riderAndInfoShown(true)));
        // once the rider's wait is over the order is delivered: the main screen's card no longer shows it
        main.onBackPressed();
        DeliveryHandlers.passTime(600 * 1000L);
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
        assertTrue(AppOnLocalServer.waitFor(content, () -> AppOnLocalServer.topPage(main) instanceof CustomerMainPage
                && !AppOnLocalServer.shows(AppOnLocalServer.topPage(main).getView(), "The rider is at your door")));
        // the two order maps left took their clear tasks off the action bus
        assertEquals(clearTasks, mapClearTasks());
    }

    @Test
    public void anOpenOrderPageLearnsTheOrderWasDelivered() throws Exception {
        final MainActivity main = CheckoutSteps.signedInApp();
        payToOrderPage(main);
        assertTrue(movesOnTo(main, DeliveryHandlers.STEP_MILLIS * 9, "The rider is at your door"));
        assertTrue(AppOnLocalServer.waitFor(() -> riderAndInfoShown(true)));
        // the order leaves the current orders once delivered: the page gets its final state, the rider goes, and
        // the delivered order offers no cancel
        assertTrue(movesOnTo(main, 600 * 1000L, "Your food was delivered"));
        final View page = AppOnLocalServer.topPage(main).getView();
        assertTrue(AppOnLocalServer.waitFor(() -> AppContextHolder.getMapHolder().getMap().getElementGroup("car_sliding_marker").isEmpty()));
        assertFalse(AppOnLocalServer.shows(page, main.getString(R.string.customer_order_cancel)));
    }

    /** Whether the map shows the delivery address's info window, and the rider if asked. */
    private static boolean riderAndInfoShown(boolean rider) {
        Map map = AppContextHolder.getMapHolder().getMap();
        List<IMapElement> dest = map.getElementGroup(DestAddressMarker.TAG);
        return !dest.isEmpty() && ((Marker) dest.get(0)).isInfoWindowShown()
                && (!rider || !map.getElementGroup("car_sliding_marker").isEmpty());
    }

    private static int mapClearTasks() throws Exception {
        Field registered = ActionBus.class.getDeclaredField("registered");
        registered.setAccessible(true);
        List<?> tasks = ((HashMap<?, List<?>>) registered.get(null)).get(Arrays.asList("action_soda_map_clear"));
        return tasks == null ? 0 : tasks.size();
    }

    private static double riderLat(Map map) {
        return ((Marker) map.getElementGroup("car_sliding_marker").get(0)).getPosition().latitude;
    }

    /** Cancel on the order page, and Sure in its confirm dialog. */
    private static void cancelOnOrderPage(final MainActivity main, View page) throws Exception {
        final View content = main.findViewById(android.R.id.content);
        assertTrue(AppOnLocalServer.waitFor(content, () -> AppOnLocalServer.shows(page, main.getString(R.string.customer_order_cancel))));
        AppOnLocalServer.click(page, main.getString(R.string.customer_order_cancel));
        assertTrue(AppOnLocalServer.waitFor(content, () -> AppOnLocalServer.shows(AppOnLocalServer.topPage(main).getView(),
                main.getString(R.string.customer_common_ensure))));
        AppOnLocalServer.click(AppOnLocalServer.topPage(main).getView(), main.getString(R.string.customer_common_ensure));
    }

    @Test
    public void theCheckedOutOrderIsShownCancelledAndListed() throws Exception {
        final MainActivity main = CheckoutSteps.signedInApp();
        checkoutToOrderPage(main);
        final View content = main.findViewById(android.R.id.content);
        final View page = AppOnLocalServer.topPage(main).getView();
        assertTrue(AppOnLocalServer.shows(page, "25"));
        // the pay countdown runs from the order's 15 minutes; the details show the amount and the receiver's phone
        String left = ((TextView) page.findViewById(R.id.tv_timer)).getText().toString();
        assertTrue(left, left.startsWith("14:"));
        // the countdown's digits stand apart from the total's
        View timer = page.findViewById(R.id.tv_timer);
        assertTrue(timer.getLeft() + timer.getPaddingLeft() > page.findViewById(R.id.tv_total_money).getRight());
        AppOnLocalServer.click(page, main.getString(R.string.customer_order_detail_check));
        assertTrue(AppOnLocalServer.waitFor(content, () -> AppOnLocalServer.shows(AppOnLocalServer.topPage(main).getView(), "x1")));
        final View detail = AppOnLocalServer.topPage(main).getView();
        // the noodles have no options: their row has no options line
        assertFalse(AppOnLocalServer.shows(detail, "Tv sub name"));
        // a tap on the shop's name opens its page
        AppOnLocalServer.click(detail, "Noodle House");
        assertTrue(AppOnLocalServer.waitFor(content, () -> AppOnLocalServer.topPage(main) instanceof BusinessHomePage));
        main.onBackPressed();
        firstList(detail).scrollToPosition(firstList(detail).getAdapter().getItemCount() - 1);
        assertTrue(AppOnLocalServer.waitFor(content, () -> AppOnLocalServer.shows(detail, "Phone: 13800000000")));
        // the details' back icon closes them
        AppOnLocalServer.tap(detail.findViewById(R.id.fl_back_area));
        assertTrue(AppOnLocalServer.waitFor(content, () -> AppOnLocalServer.topPage(main) instanceof OrderPage));

        // back on the main screen its order card shows the order, and opens it again
        page.findViewById(R.id.im_back).performClick();
        assertTrue(AppOnLocalServer.waitFor(content, () -> AppOnLocalServer.topPage(main) instanceof CustomerMainPage));
        final View home = AppOnLocalServer.topPage(main).getView();
        // the card stands at the top of the feed, seen through the collapsed cart's backdrop, and stays as the feed
        // refreshes
        firstList(home).scrollToPosition(0);
        assertTrue(AppOnLocalServer.waitFor(content, () -> AppOnLocalServer.shows(home, "Waiting for payment")));
        assertEquals(0, Color.alpha(((ColorDrawable) main.findViewById(R.id.cart_bottom_drawer_layout).getBackground()).getColor()));
        // the next order poll brings the same order again
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
        final long later = System.currentTimeMillis() + 1000;
        AppOnLocalServer.waitFor(content, () -> System.currentTimeMillis() > later);
        View card = AppOnLocalServer.find(home, "Waiting for payment");
        assertTrue("the order card", card != null);
        AppOnLocalServer.tap(card);
        assertTrue(AppOnLocalServer.waitFor(content, () -> AppOnLocalServer.topPage(main) instanceof OrderPage));
        final View again = AppOnLocalServer.topPage(main).getView();

        // cancelled on the order page, after the confirm dialog: the page no longer offers cancelling
        cancelOnOrderPage(main, again);
        assertTrue(AppOnLocalServer.waitFor(content, () -> AppOnLocalServer.topPage(main) instanceof OrderPage
                && AppOnLocalServer.shows(again, "Cancelled") && !AppOnLocalServer.shows(again, main.getString(R.string.customer_order_cancel))));

        // the order list shows it among the finished ones
        PageRouter.getInstance().path("orderListPage").open();
        assertTrue(AppOnLocalServer.waitFor(content, () -> AppOnLocalServer.topPage(main) instanceof OrderListPage));
        final View list = AppOnLocalServer.topPage(main).getView();
        assertTrue(AppOnLocalServer.waitFor(content, () -> AppOnLocalServer.shows(list, "Noodle House")
                && AppOnLocalServer.shows(list, "Cancelled")));
    }

    private static RecyclerView firstList(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView list = firstList(((ViewGroup) view).getChildAt(i));
                if (list != null) {
                    return list;
                }
            }
        }
        return null;
    }

    @Test
    public void theSideMenusOrderListOpensAnOrderAndDeletesAFinishedOne() throws Exception {
        final MainActivity main = CheckoutSteps.signedInApp();
        final View content = main.findViewById(android.R.id.content);
        assertTrue(AppOnLocalServer.waitFor(content, () -> AppOnLocalServer.topPage(main) instanceof CustomerMainPage));
        String orderId = OrderCreateCancelTest.createOrder("i1", "k1", "i2", "k2").orderId;
        final OrderCancelRepo cancel = new OrderCancelRepo().cancelOrder(orderId, 0, 0, 0, "");
        assertTrue(AppOnLocalServer.waitFor(() -> cancel.getValue() != null));

        main.findViewById(R.id.login_icon_iv).performClick();
        assertTrue(AppOnLocalServer.waitFor(content, () -> SideMenuController.getInstance().isDrawerOpen()));
        AppOnLocalServer.click(main.findViewById(R.id.customer_page_main_navigation), "\u8ba2\u5355");
        // the page, opened a task at a time: its list stands in a frame of its own, where the section's sticky header
        // goes over its top (with no room for the header, the rows once in would ask for layout again without end)
        for (int i = 0; i < 100000 && !(AppOnLocalServer.topPage(main) instanceof OrderListPage); i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        final View list = AppOnLocalServer.topPage(main).getView();
        assertTrue(list.findViewById(R.id.srv_order_list).getParent() instanceof FrameLayout);
        assertTrue(AppOnLocalServer.waitFor(content, () -> AppOnLocalServer.shows(list, "Cancelled")
                && AppOnLocalServer.shows(list, "2 items")));
        assertEquals(list.findViewById(R.id.srv_order_list).getTop(), list.findViewById(R.id.header_container).getTop());
        // the empty state's option stands in the empty state
        assertFalse(list.findViewById(R.id.tv_empty_order_opt).isShown());

        AppOnLocalServer.click(list, "Noodle House");
        assertTrue(AppOnLocalServer.waitFor(content, () -> AppOnLocalServer.topPage(main) instanceof OrderPage
                && AppOnLocalServer.shows(AppOnLocalServer.topPage(main).getView(), "Cancelled")));
        // the back key closes the order page alone, as its back icon does
        main.onBackPressed();
        assertTrue(AppOnLocalServer.waitFor(content, () -> AppOnLocalServer.topPage(main) instanceof OrderListPage));

        // a long press deletes the finished order, after the confirm dialog
        View row = AppOnLocalServer.find(list, "Noodle House");
        while (!row.isLongClickable()) {
            row = (View) row.getParent();
        }
        row.performLongClick();
        final String sure = main.getString(com.didi.app.nova.assemblyunit.R.string.nova_dialog_positive_btn);
        assertTrue(AppOnLocalServer.waitFor(content, () -> AppOnLocalServer.shows(AppOnLocalServer.topPage(main).getView(), sure)));
        AppOnLocalServer.click(AppOnLocalServer.topPage(main).getView(), sure);
        assertTrue(AppOnLocalServer.waitFor(content, () -> AppOnLocalServer.topPage(main) instanceof OrderListPage
                && !AppOnLocalServer.shows(list, "Noodle House")));
    }

    @Test
    public void aCancelTheServerRefusesLeavesTheOrderPageAsItWas() throws Exception {
        final MainActivity main = CheckoutSteps.signedInApp();
        String orderId = checkoutToOrderPage(main);
        final View page = AppOnLocalServer.topPage(main).getView();
        // meanwhile the order was cancelled elsewhere: the server refuses a second cancel
        final OrderCancelRepo elsewhere = new OrderCancelRepo().cancelOrder(orderId, 0, 0, 0, "");
        assertTrue(AppOnLocalServer.waitFor(() -> elsewhere.getValue() != null));
        cancelOnOrderPage(main, page);
        // the answer ends the cancelling dialog; the page keeps the order as it knew it, its cancel entrance too
        assertTrue(DialogManager.isLoadingShowing());
        assertTrue(AppOnLocalServer.waitFor(() -> !DialogManager.isLoadingShowing()));
        assertTrue(AppOnLocalServer.topPage(main) instanceof OrderPage);
        assertFalse(AppOnLocalServer.shows(page, "Cancelled"));
        assertTrue(AppOnLocalServer.shows(page, "Waiting for payment"));
        assertTrue(AppOnLocalServer.shows(page, main.getString(R.string.customer_order_cancel)));
        // until the main screen's order poll no longer lists it: then the page gets the order's final state
        assertTrue(AppOnLocalServer.waitFor(main.findViewById(android.R.id.content), () -> AppOnLocalServer.shows(page, "Cancelled")));
    }

    @Test
    public void theMainScreensOrderPollDropsAnOrderFinishedElsewhere() throws Exception {
        final MainActivity main = CheckoutSteps.signedInApp();
        String orderId = checkoutToOrderPage(main);
        AppOnLocalServer.topPage(main).getView().findViewById(R.id.im_back).performClick();
        final View content = main.findViewById(android.R.id.content);
        assertTrue(AppOnLocalServer.waitFor(content, () -> AppOnLocalServer.topPage(main) instanceof CustomerMainPage));
        final View home = AppOnLocalServer.topPage(main).getView();
        firstList(home).scrollToPosition(0);
        assertTrue(AppOnLocalServer.waitFor(content, () -> AppOnLocalServer.shows(home, "Waiting for payment")));

        final OrderCancelRepo elsewhere = new OrderCancelRepo().cancelOrder(orderId, 0, 0, 0, "");
        assertTrue(AppOnLocalServer.waitFor(() -> elsewhere.getValue() != null));
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
        assertTrue(AppOnLocalServer.waitFor(content, () -> !AppOnLocalServer.shows(home, "Waiting for payment")));
    }
}
