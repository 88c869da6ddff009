/*
 * Drives the home page of the whole app against a local server. AppOnLocalServer.start launches
 * MainActivity, topPage gives the page on top, and waitFor polls a condition while the app loads
 * from the server in the background. Tests that need a user save a session in LoginStore, either
 * before start or, in the avatar test, after the sign-in screen opens. One test points the server
 * at a generated data file through the localserver.data property. After each test, stop() clears
 * that property, signs out and stops the app, so the next test starts from the default data,
 * signed out.
 */
package com.didi.soda.home.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.didi.soda.customer.R;
import com.didi.soda.customer.activity.MainActivity;
import com.didi.soda.customer.component.sidemenu.SideMenuTest;
import com.didi.soda.home.feed.HomeDataService;
import com.didi.soda.home.redenvelopes.FullScreenWebViewActivity;
import com.didi.soda.home.redenvelopes.RedEnvelopesManager;
import com.didi.soda.manager.ManagerRegistry;
import com.didi.soda.manager.service.HomeService;
import com.didi.soda.manager.service.ShoppingCartService;
import com.didi.unifylogin.api.OneLoginFacade;
import com.didi.soda.search.page.SearchHomePage;
import com.didi.unifylogin.base.net.pojo.response.BaseLoginSuccessResponse;
import com.didi.unifylogin.store.LoginStore;
import com.didi.unifylogin.base.view.OneLoginActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/**
 * The home page: the shops the server sends, the side menu from the avatar (a sign-in first), the search bar, the sort
 * tabs, a tag's shops (the chips share a row), the feed's goods into the cart, the red envelope popup.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp") // the whole feed on the screen
public class CustomerMainPageTest {

    @After
    public void stop() {
        // The scrolling test sets this to its generated file of 24 shops; clearing it keeps later
        // starts from seeing the extra kitchens.
        System.clearProperty("localserver.data");
        // Signing out here matters to the avatar test, which expects a click on the avatar to
        // start the sign-in screen rather than open the menu.
        OneLoginFacade.getStore().loginOutClean();
        AppOnLocalServer.stop();
    }

    @Test
    public void homeShowsTheServersFeedAndTheAvatarOpensTheSideMenu() throws Exception {
        MainActivity activity = AppOnLocalServer.start();
        final View home = AppOnLocalServer.topPage(activity).getView();
        assertTrue(AppOnLocalServer.topPage(activity) instanceof CustomerMainPage);
        assertTrue(ManagerRegistry.getService(HomeService.class) instanceof HomeDataService);

        final RecyclerView feed = (RecyclerView) home.findViewById(R.id.recyclerview);
        // The feed fills in only after the server answers, so the shop names are polled rather
        // than checked once.
        assertTrue("the shops the server has near the device", AppOnLocalServer.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return AppOnLocalServer.shows(feed, "Noodle House") && AppOnLocalServer.shows(feed, "Green Salad Bar");
            }
        }));

        // signed out, the avatar asks for a sign-in; signed in, it opens the side menu
        home.findViewById(R.id.login_icon_iv).performClick();
        // Robolectric records each started intent, and this takes the next one; a signed-out click
        // must have started the sign-in activity.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(OneLoginActivity.class.getName(), started.getComponent().getClassName());
        final DrawerLayout drawer = (DrawerLayout) home.findViewById(R.id.customer_page_main_drawer);
        assertFalse(drawer.isDrawerOpen(Gravity.START));

        // The session is stored before the sign-in flow reports RESULT_OK, so the app finds a
        // signed-in user when the flow finishes and the second click opens the drawer.
        BaseLoginSuccessResponse session = new BaseLoginSuccessResponse();
        session.ticket = "ticket-1";
        session.uid = 1;
        LoginStore.getInstance().saveLoginInfo(session, null);
        Robolectric.buildActivity(OneLoginActivity.class, started).setup().get().onFlowFinish(Activity.RESULT_OK);
        home.findViewById(R.id.login_icon_iv).performClick();
        assertTrue(AppOnLocalServer.waitFor(drawer, new Callable<Boolean>() {
            public Boolean call() {
                return drawer.isDrawerOpen(Gravity.START);
            }
        }));
    }

    /**
     * The default order of the two nearby shops, with Noodle House first.
     */
    private static final List<String> NEAREST_FIRST = Arrays.asList("Noodle House", "Green Salad Bar");

    /**
     * Builds the whole expected feed: the two shops at the top, then the nearby list in the order
     * given, then Dumpling Corner and Harbour Rice Bowls. For example, feedShops(["Green Salad
     * Bar", "Noodle House"]) gives Noodle House, Green Salad Bar, Green Salad Bar, Noodle House,
     * Dumpling Corner, Harbour Rice Bowls. Only the middle pair follows the sort.
     */
    private static List<String> feedShops(List<String> nearbyList) {
        List<String> expected = new ArrayList<>(NEAREST_FIRST);
        expected.addAll(nearbyList);
        expected.addAll(Arrays.asList("Dumpling Corner", "Harbour Rice Bowls"));
        return expected;
    }

    @Test
    public void sortTabsOrderTheNearbyShopsAndTheFirstTabOrdersThemBack() throws Exception {
        MainActivity activity = AppOnLocalServer.start();
        final View feed = AppOnLocalServer.topPage(activity).getView().findViewById(R.id.recyclerview);
        // Compares the feed's names in order. A fresh list is passed on each poll, so names from
        // earlier polls don't pile up.
        assertTrue(AppOnLocalServer.waitFor(() -> AppOnLocalServer.shops(feed, new ArrayList<>()).equals(feedShops(NEAREST_FIRST))));

        // quickest delivery first, then back to the first sort
        feed.findViewById(R.id.txt_eta_sort).performClick();
        // The delivery-time sort swaps only the middle pair, putting Green Salad Bar before Noodle
        // House.
        assertTrue(AppOnLocalServer.waitFor(() -> AppOnLocalServer.shops(feed, new ArrayList<>())
                .equals(feedShops(Arrays.asList("Green Salad Bar", "Noodle House")))));
        // The first tab restores the nearest-first order of the middle pair.
        feed.findViewById(R.id.txt_recommend_sort).performClick();
        assertTrue(AppOnLocalServer.waitFor(() -> AppOnLocalServer.shops(feed, new ArrayList<>()).equals(feedShops(NEAREST_FIRST))));
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPageOfShops() throws Exception {
        // 22 kitchens of our own in range beyond the data's two shops: 24 in range, two pages of 20
        JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/localserver/server-data.json")),
                StandardCharsets.UTF_8)).getAsJsonObject();
        // Each kitchen is a copy of the first shop with its own id k1 to k22, its own name, and a
        // latitude that rises by 0.001 per kitchen. Kitchen 1 sits at 40.0828 and Kitchen 22 at
        // 40.1038.
        for (int i = 1; i <= 22; i++) {
            // deepCopy gives each kitchen its own object. Adding one object 22 times would leave
            // every entry with the last id and name. get(0) stays the original shop, because new
            // shops go to the end.
            JsonObject kitchen = data.getAsJsonArray("shops").get(0).getAsJsonObject().deepCopy();
            kitchen.addProperty("shopId", "k" + i);
            kitchen.addProperty("shopName", "Kitchen " + i);
            kitchen.addProperty("lat", 40.0818 + i * 0.001);
            data.getAsJsonArray("shops").add(kitchen);
        }
        // The edited data goes to a file, and its path is set as the property before start so the
        // server serves the 24 shops.
        Path file = Files.write(Paths.get("target/kitchens-data.json"), data.toString().getBytes(StandardCharsets.UTF_8));
        System.setProperty("localserver.data", file.toString());
        BaseLoginSuccessResponse session = new BaseLoginSuccessResponse();
        session.ticket = "ticket-1";
        session.uid = 1;
        LoginStore.getInstance().saveLoginInfo(session, null);
        MainActivity activity = AppOnLocalServer.start();
        final RecyclerView feed = (RecyclerView) AppOnLocalServer.topPage(activity).getView().findViewById(R.id.recyclerview);
        // The first page has to be in before scrolling, or the scroll inside the next poll would
        // have nothing to reach.
        assertTrue(AppOnLocalServer.waitFor(() -> AppOnLocalServer.shows(feed, "Noodle House")));

        // the list's end: the second page's shops follow the first's
        assertTrue(AppOnLocalServer.waitFor(feed, () -> {
            // Scrolling happens inside the condition. Each poll goes to the current last item, so
            // when the second page arrives the adapter count grows and the next poll scrolls
            // further. With 24 shops in pages of 20, the second page brings 4, Kitchen 19 to 22.
            feed.scrollToPosition(feed.getAdapter().getItemCount() - 1);
            List<String> shown = AppOnLocalServer.shops(feed, new ArrayList<>());
            // The size check keeps subList in range while fewer than 5 names are shown.
            return shown.size() > 4 && shown.subList(shown.size() - 4, shown.size())
                    .equals(Arrays.asList("Kitchen 19", "Kitchen 20", "Kitchen 21", "Kitchen 22"));
        }));
    }

    @Test
    public void aTagShowsItsShops() throws Exception {
        BaseLoginSuccessResponse session = new BaseLoginSuccessResponse();
        session.ticket = "ticket-1";
        session.uid = 1;
        LoginStore.getInstance().saveLoginInfo(session, null);
        MainActivity activity = AppOnLocalServer.start();
        final View feed = AppOnLocalServer.topPage(activity).getView().findViewById(R.id.recyclerview);
        // The tag row is itself a feed item, so it stays null until the feed loads. It must hold
        // exactly 3 tags.
        assertTrue(AppOnLocalServer.waitFor(() -> feed.findViewById(R.id.rv_classify_navi) != null
                && ((RecyclerView) feed.findViewById(R.id.rv_classify_navi)).getAdapter().getItemCount() == 3));
        final RecyclerView tags = (RecyclerView) feed.findViewById(R.id.rv_classify_navi);
        // The third chip's right edge must lie within the row's width, which means all 3 fit side
        // by side.
        assertTrue("the chips share a row", AppOnLocalServer.waitFor(tags, () -> tags.getChildCount() == 3
                && tags.getChildAt(2).getRight() <= tags.getWidth()));
        ArrayList<View> salads = new ArrayList<>();
        // findViewsWithText appends to salads, and the list becomes non-empty once the Salads chip
        // is laid out.
        assertTrue(AppOnLocalServer.waitFor(tags, () -> {
            tags.findViewsWithText(salads, "Salads", View.FIND_VIEWS_WITH_TEXT);
            return !salads.isEmpty();
        }));
        salads.get(0).performClick();
        // With the Salads tag chosen, the feed lists only Green Salad Bar.
        assertTrue(AppOnLocalServer.waitFor(() -> AppOnLocalServer.shops(feed, new ArrayList<>()).equals(Arrays.asList("Green Salad Bar"))));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text measured as drawn
    public void feedGoodsGoToTheCart() throws Exception {
        MainActivity activity = AppOnLocalServer.start();
        final View feed = AppOnLocalServer.topPage(activity).getView().findViewById(R.id.recyclerview);
        ArrayList<View> goods = new ArrayList<>();
        // the second card of the row, beside the taller Beef Noodles
        assertTrue(AppOnLocalServer.waitFor(feed, () -> {
            feed.findViewsWithText(goods, "Chicken Salad", View.FIND_VIEWS_WITH_TEXT);
            return !goods.isEmpty();
        }));
        View card = goods.get(0);
        // Climbs from the matched text to the feed's direct child, the whole card. The "+" search
        // then stays inside this card and can't hit the Beef Noodles card beside it.
        while (card.getParent() != feed) {
            card = (View) card.getParent();
        }
        ArrayList<View> plus = new ArrayList<>();
        card.findViewsWithText(plus, "+", View.FIND_VIEWS_WITH_TEXT);
        AppOnLocalServer.tap(plus.get(0));
        final View cart = activity.findViewById(R.id.fl_shopping_cart_container);
        // The cart must count one item for the shop with id s102, and the cart container must show
        // the goods by name.
        assertTrue(AppOnLocalServer.waitFor(() -> ManagerRegistry.getService(ShoppingCartService.class).getCartCount("s102") == 1
                && AppOnLocalServer.shows(cart, "Chicken Salad")));
    }

    @Test
    public void theRedEnvelopeShowsOnce() throws Exception {
        RedEnvelopesManager.saveEnvelopeId(0); // a user shown no envelope yet (the tests before showed one)
        AppOnLocalServer.start();
        // The popup is an activity start for FullScreenWebViewActivity, with a URL extra that
        // holds the envelope's path.
        assertTrue("the popup with the server's envelope", AppOnLocalServer.waitFor(() -> {
            Intent popup = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return popup != null && FullScreenWebViewActivity.class.getName().equals(popup.getComponent().getClassName())
                    && popup.getStringExtra(FullScreenWebViewActivity.EXTRA_URL).contains("/h5/redEnvelope1");
        }));

        // the next start asks after the envelope shown: none comes
        AppOnLocalServer.stop();
        // A second start on the same stored state. The feed loading is the sign that the start-up
        // requests were made.
        final View feed = AppOnLocalServer.topPage(AppOnLocalServer.start()).getView().findViewById(R.id.recyclerview);
        assertTrue(AppOnLocalServer.waitFor(() -> AppOnLocalServer.shows(feed, "Noodle House")));
        // One more second of main-looper time lets any delayed popup start before the check below.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        // Drains every started intent, and none of them may be the popup.
        for (Intent started; (started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            assertFalse(FullScreenWebViewActivity.class.getName().equals(started.getComponent().getClassName()));
        }
    }

    @Test
    public void theSearchBarOpensSearch() throws Exception {
        final MainActivity activity = AppOnLocalServer.start();
        final View feed = AppOnLocalServer.topPage(activity).getView().findViewById(R.id.recyclerview);
        assertTrue(AppOnLocalServer.waitFor(feed, new Callable<Boolean>() {
            public Boolean call() {
                return AppOnLocalServer.shows(feed, "Search shops or dishes");
            }
        }));
        // SideMenuTest.findText locates the view showing the search hint, and the click goes to
        // that view.
        SideMenuTest.findText(feed, "Search shops or dishes").performClick();
        assertTrue(AppOnLocalServer.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Opening search puts SearchHomePage on top of the page stack.
                return AppOnLocalServer.topPage(activity) instanceof SearchHomePage;
            }
        }));
    }
}
