/*
 * Drives the address search page through the running app against a local server. Each test signs
 * in or just starts the app, reaches the page from the cart's address bar or its route, types into
 * the search box and waits for views by their text. waitFor and shows poll the view tree while the
 * app works. The tests cover choosing a city, saving a picked place, editing it and deleting it,
 * an empty search, and a search whose handler always fails. The last test swaps in its own server
 * handler and removes it afterwards, so the server's normal search answers the other tests.
 */
package com.didi.soda.address.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.BottomSheetBehavior;
import android.view.View;
import android.widget.TextView;

import com.didi.soda.business.page.home.BusinessHomePage;
import com.didi.soda.cart.provider.CheckoutSteps;
import com.didi.soda.customer.R;
import com.didi.soda.customer.activity.MainActivity;
import com.didi.soda.home.page.AppOnLocalServer;
import com.didi.soda.home.page.CustomerMainPage;
import com.didi.soda.router.PageRouter;
import com.didi.unifylogin.api.OneLoginFacade;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import localserver.LocalServer;

/**
 * The address search page the mini cart's address bar opens: the city list, searching in a city (a failed search is
 * tried again from its failure line), picking a place.
 */
@RunWith(RobolectricTestRunner.class)
public class AddressSearchPageTest {

    @After
    public void tearDown() {
        // Signing out and stopping the app after each test keeps one test's login and server state
        // from leaking into the next.
        OneLoginFacade.getStore().loginOutClean();
        AppOnLocalServer.stop();
    }

    /** With goods in the cart, its address bar opens the address page. */
    private static View openAddressPageFromCart(final MainActivity main) throws Exception {
        // The cart's address bar only shows once checkout has a current address, so the test waits
        // for one before adding goods.
        assertTrue(AppOnLocalServer.waitFor(() -> CheckoutSteps.currentAddress() != null));
        CheckoutSteps.addToCart("s101", "i1", "k1");
        final View cart = main.findViewById(R.id.fl_shopping_cart_container);
        final View content = main.findViewById(android.R.id.content);
        // The bar is looked up again on each poll because the cart view can be rebuilt while its
        // goods load; it must be both present and shown before the click.
        assertTrue(AppOnLocalServer.waitFor(content, () -> cart.findViewById(R.id.cart_address_bar) != null
                && cart.findViewById(R.id.cart_address_bar).isShown()));
        cart.findViewById(R.id.cart_address_bar).performClick();
        assertTrue(AppOnLocalServer.waitFor(content, () -> AppOnLocalServer.topPage(main) instanceof AddressHomePage));
        return AppOnLocalServer.topPage(main).getView();
    }

    @Test
    public void aPlaceFoundInAnotherCityBecomesTheCartsAddress() throws Exception {
        final MainActivity main = CheckoutSteps.signedInApp();
        final View cart = main.findViewById(R.id.fl_shopping_cart_container);
        final View content = main.findViewById(android.R.id.content);
        final View page = openAddressPageFromCart(main);

        // the city list opens, the located city named as the current one
        page.findViewById(R.id.tv_address_city).performClick();
        // The city list shows South City alongside a "current city" line built from the located
        // city, North City.
        assertTrue(AppOnLocalServer.waitFor(content, () -> AppOnLocalServer.shows(page, "South City")
                && AppOnLocalServer.shows(page, main.getString(R.string.customer_search_address_current_city, "North City"))));
        AppOnLocalServer.click(page, "South City");
        // After a city is picked, the page returns to the search box, still naming South City.
        assertTrue(AppOnLocalServer.waitFor(content, () -> AppOnLocalServer.shows(page, "South City")
                && page.findViewById(R.id.ed_search_address).isShown()));
        ((TextView) page.findViewById(R.id.ed_search_address)).setText("Harbour");
        assertTrue(AppOnLocalServer.waitFor(content, () -> AppOnLocalServer.shows(page, "Harbour Rice Bowls")));
        AppOnLocalServer.click(page, "Harbour Rice Bowls");
        // Picking a place closes the page back to the main page, and the cart's bar then shows the
        // place.
        assertTrue(AppOnLocalServer.waitFor(content, () -> AppOnLocalServer.topPage(main) instanceof CustomerMainPage
                && AppOnLocalServer.shows(cart, "Harbour Rice Bowls")));
        // The cart address takes its city id from the picked place, expected here to be 2.
        assertEquals(2, CheckoutSteps.currentAddress().cityId);
    }

    @Test
    public void aPlaceFoundBySearchIsSavedForTheCartEditedAndDeleted() throws Exception {
        final MainActivity main = CheckoutSteps.signedInApp();
        final View cart = main.findViewById(R.id.fl_shopping_cart_container);
        final View content = main.findViewById(android.R.id.content);
        final View page = openAddressPageFromCart(main);
        ((TextView) page.findViewById(R.id.ed_search_address)).setText("noodle");
        assertTrue(AppOnLocalServer.waitFor(content, () -> AppOnLocalServer.shows(page, "Noodle House")));
        AppOnLocalServer.click(page, "Noodle House");
        assertTrue(AppOnLocalServer.waitFor(content, () -> AppOnLocalServer.topPage(main) instanceof CustomerMainPage
                && AppOnLocalServer.shows(cart, "Noodle House")));
        // a shop page reads the place's id as a number
        PageRouter.getInstance().path("businessPage").putExtra("shopid", "s101").open();
        // Waiting until the menu shows Beef Noodles proves the shop page loaded while the unsaved
        // place was the current address.
        assertTrue(AppOnLocalServer.waitFor(content, () -> AppOnLocalServer.topPage(main) instanceof BusinessHomePage
                && AppOnLocalServer.shows(AppOnLocalServer.topPage(main).getView(), "Beef Noodles")));
        main.onBackPressed();
        assertTrue(AppOnLocalServer.waitFor(content, () -> AppOnLocalServer.topPage(main) instanceof CustomerMainPage));

        // checking out wants it saved: the opened cart's address bar opens the form filled with the place
        BottomSheetBehavior.from(cart.findViewById(R.id.recycler)).setState(BottomSheetBehavior.STATE_EXPANDED);
        assertTrue(AppOnLocalServer.waitFor(content, () -> cart.findViewById(R.id.tv_cart_business_pay).isShown()));
        cart.findViewById(R.id.cart_address_bar).performClick();
        assertTrue(AppOnLocalServer.waitFor(content, () -> AppOnLocalServer.topPage(main) instanceof AddressEditPage));
        final View edit = AppOnLocalServer.topPage(main).getView();
        assertTrue(AppOnLocalServer.shows(edit, "Noodle House"));
        ((TextView) edit.findViewById(R.id.et_edit_address_house_number)).setText("Room 5");
        ((TextView) edit.findViewById(R.id.et_edit_address_name)).setText("Li Lei");
        ((TextView) edit.findViewById(R.id.et_edit_address_phone)).setText("13800000000");
        edit.findViewById(R.id.tv_edit_address_save).performClick();
        // A non-null aid means the server has saved the address; the bar then shows the house
        // number and phone joined by two spaces.
        assertTrue(AppOnLocalServer.waitFor(content, () -> AppOnLocalServer.topPage(main) instanceof CustomerMainPage
                && CheckoutSteps.currentAddress().aid != null && AppOnLocalServer.shows(cart, "Room 5  13800000000")));
        // The saved address keeps the place's name and address line from the search result.
        assertEquals("Noodle House", CheckoutSteps.currentAddress().poiDisplayName);
        assertEquals("North City", CheckoutSteps.currentAddress().poiAddress);

        // the saved address, edited and then deleted from the list the address bar now opens
        cart.findViewById(R.id.cart_address_bar).performClick();
        // Now that a saved address exists, the bar opens the address list instead; the wait also
        // needs a row's edit icon to be present.
        assertTrue(AppOnLocalServer.waitFor(content, () -> AppOnLocalServer.topPage(main) instanceof DeliveryAddressListPage
                && AppOnLocalServer.topPage(main).getView().findViewById(R.id.iv_edit) != null));
        final View list = AppOnLocalServer.topPage(main).getView();
        AppOnLocalServer.tap(list.findViewById(R.id.iv_edit));
        assertTrue(AppOnLocalServer.waitFor(content, () -> AppOnLocalServer.topPage(main) instanceof AddressEditPage));
        ((TextView) AppOnLocalServer.topPage(main).getView().findViewById(R.id.et_edit_address_house_number)).setText("Room 6");
        AppOnLocalServer.topPage(main).getView().findViewById(R.id.tv_edit_address_save).performClick();
        // The same list view is reused after saving, so the edited row shows up in it without
        // opening the list again.
        assertTrue(AppOnLocalServer.waitFor(content, () -> AppOnLocalServer.topPage(main) instanceof DeliveryAddressListPage
                && AppOnLocalServer.shows(list, "Room 6  13800000000")));
        AppOnLocalServer.tap(list.findViewById(R.id.iv_edit));
        assertTrue(AppOnLocalServer.waitFor(content, () -> AppOnLocalServer.topPage(main) instanceof AddressEditPage));
        // The delete action asks for confirmation in a dialog whose button text is read from
        // resources.
        AppOnLocalServer.click(AppOnLocalServer.topPage(main).getView(), main.getString(R.string.edit_address_title_delete));
        final String delete = main.getString(R.string.delete_address_dialog_confirm);
        assertTrue(AppOnLocalServer.waitFor(content, () -> AppOnLocalServer.shows(AppOnLocalServer.topPage(main).getView(), delete)));
        AppOnLocalServer.click(AppOnLocalServer.topPage(main).getView(), delete);
        assertTrue(AppOnLocalServer.waitFor(content, () -> AppOnLocalServer.topPage(main) instanceof DeliveryAddressListPage
                && !AppOnLocalServer.shows(list, "Room 6  13800000000")));
    }

    @Test
    public void aSearchWithoutResultListsNoRowsOfTheLastOne() throws Exception {
        // This test starts the app without signing in and opens the search page directly by its
        // route.
        final MainActivity main = AppOnLocalServer.start();
        final View content = main.findViewById(android.R.id.content);
        PageRouter.getInstance().path("addressSugPage").open();
        assertTrue(AppOnLocalServer.waitFor(content, () -> AppOnLocalServer.topPage(main) instanceof AddressHomePage));
        final View page = AppOnLocalServer.topPage(main).getView();
        TextView search = (TextView) page.findViewById(R.id.ed_search_address);
        search.setText("noodle");
        // while it searches, the failure line has nothing to say
        assertFalse(AppOnLocalServer.shows(page, "Tv load result fail"));
        assertTrue(AppOnLocalServer.waitFor(content, () -> AppOnLocalServer.shows(page, "Noodle House")));
        search.setText("zzz");
        // The "zzz" search gets no result; the earlier rows must be gone as well as the no-result
        // line being shown.
        assertTrue(AppOnLocalServer.waitFor(content, () -> AppOnLocalServer.shows(page, main.getString(R.string.customer_search_address_no_result))));
        assertFalse(AppOnLocalServer.shows(page, "Noodle House"));
    }

    @Test
    public void aFailedSearchIsTriedAgainFromItsFailureLine() throws Exception {
        final AtomicInteger tries = new AtomicInteger();
        // This handler replaces the server's search for this test: it counts each request and
        // always answers with a bad-request error.
        LocalServer.addHandler("/address/textSearch", request -> {
            tries.incrementAndGet();
            throw new LocalServer.ApiError(LocalServer.ERROR_BAD_REQUEST, "The search is down");
        });
        try {
            final MainActivity main = AppOnLocalServer.start();
            final View content = main.findViewById(android.R.id.content);
            PageRouter.getInstance().path("addressSugPage").open();
            assertTrue(AppOnLocalServer.waitFor(content, () -> AppOnLocalServer.topPage(main) instanceof AddressHomePage));
            final View page = AppOnLocalServer.topPage(main).getView();
            ((TextView) page.findViewById(R.id.ed_search_address)).setText("noodle");
            final String reload = main.getString(R.string.customer_search_address_reload);
            // The failed search leaves the reload line on the page.
            assertTrue(AppOnLocalServer.waitFor(content, () -> AppOnLocalServer.shows(page, reload)));

            // a tap on the failure line searches again
            final int before = tries.get();
            AppOnLocalServer.click(page, reload);
            // The retried search fails again, so the reload line must still be shown once the
            // extra request has been counted.
            assertTrue(AppOnLocalServer.waitFor(content, () -> tries.get() > before && AppOnLocalServer.shows(page, reload)));
        } finally {
            // the server's own search for the other tests
            Field handlers = LocalServer.class.getDeclaredField("handlers");
            handlers.setAccessible(true);
            ((Map<?, ?>) handlers.get(null)).remove("/address/textSearch");
        }
    }
}
