/*
 * Drives the search page end to end against a local server. Before each test the app is started
 * through AppOnLocalServer, "tofu" is saved to history, and the page is opened by its route and
 * awaited until it is on top. Searches are fired through the box's onEditorAction with the search
 * action. Results are read off the feed RecyclerView by polling with waitFor until the expected
 * text shows. Some tests add shops to the server's data before searching, and the h2000dp
 * qualifier gives a tall screen so more rows are laid out at once.
 */
package com.didi.soda.search.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.didi.soda.business.page.home.BusinessHomePage;
import com.didi.soda.customer.R;
import com.didi.soda.customer.activity.MainActivity;
import com.didi.soda.customer.component.sidemenu.SideMenuTest;
import com.didi.soda.customer.widget.dialog.DialogManager;
import com.didi.soda.home.page.AppOnLocalServer;
import com.didi.soda.manager.ManagerRegistry;
import com.didi.soda.manager.service.SearchService;
import com.didi.soda.router.PageRouter;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.Callable;

import localserver.LocalServer;

/**
 * The search page opened by its route: its panel shows popular searches (a tap searches the word) and history, the box
 * searches the server on the keyboard's search key, keeps the keyword in history and takes at most 50 characters;
 * results page to their end, the sort tabs order them, a shop found opens its page, and shops outside the delivery area
 * show under their header.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchHomePageTest {

    /**
     * Set in openSearch before each test: the main activity, the search page's root view and the
     * page's text box.
     */
    private MainActivity activity;
    private View page;
    private TextView box;

    @Before
    public void openSearch() throws Exception {
        activity = AppOnLocalServer.start();
        // Saved before the page opens, so the history panel has "tofu" to show when the page
        // builds it.
        ManagerRegistry.getService(SearchService.class).saveHistory("tofu");
        // open() posts the navigation to the main looper
        PageRouter.getInstance().path("searchPage").open();
        // waitFor polls the condition and returns false if the search page never comes to the top,
        // which fails the setup.
        assertTrue(AppOnLocalServer.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return AppOnLocalServer.topPage(activity) instanceof SearchHomePage;
            }
        }));
        page = AppOnLocalServer.topPage(activity).getView();
        box = (TextView) page.findViewById(R.id.search_src_text);
    }

    @After
    public void stop() {
        AppOnLocalServer.stop();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text measured as drawn
    public void keyboardSearchShowsResultsAndKeepsTheKeyword() throws Exception {
        box.setText("tuna");
        // Calling the editor action directly takes the same path as pressing the keyboard's search
        // key.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);

        // the shop's row, its goods found and the row under them (each laid out and bound)
        final RecyclerView results = (RecyclerView) page.findViewById(R.id.soda_rv_search_feed);
        // while it searches, the list waits hidden with its container
        assertFalse(results.isShown());
        assertTrue("the server's shop with tuna", AppOnLocalServer.waitFor(results, new Callable<Boolean>() {
            public Boolean call() {
                return AppOnLocalServer.shows(results, "Green Salad Bar") && AppOnLocalServer.shows(results, "Tuna Salad");
            }
        }));
        // The new keyword goes to the front of history, ahead of "tofu" saved in setup.
        assertEquals("tuna", ManagerRegistry.getService(SearchService.class).getHistory().mKeywords.get(0));
        // the goods found show their price
        assertTrue(AppOnLocalServer.find(results, "35").getWidth() > 0);

        // a shop found opens its page
        AppOnLocalServer.click(results, "Green Salad Bar");
        // Opening the shop is also asynchronous, so the top page is polled until it is the shop's
        // page.
        assertTrue(AppOnLocalServer.waitFor(() -> AppOnLocalServer.topPage(activity) instanceof BusinessHomePage));
    }

    @Test
    public void thePanelShowsPopularSearchesAndHistory() throws Exception {
        final View panel = page.findViewById(R.id.soda_search_recommend);
        assertTrue(AppOnLocalServer.waitFor(panel, new Callable<Boolean>() {
            public Boolean call() {
                // Both words must be laid out with a height above zero, not just present in the
                // view tree, to count as shown.
                View popular = SideMenuTest.findText(panel, "Noodles");
                View history = SideMenuTest.findText(panel, "tofu");
                return popular != null && popular.getHeight() > 0 && history != null && history.getHeight() > 0;
            }
        }));
    }

    @Test
    public void tappingAPopularWordSearchesIt() throws Exception {
        final View panel = page.findViewById(R.id.soda_search_recommend);
        // Popular words come from the server, so the test waits for "Salad" before tapping it.
        assertTrue(AppOnLocalServer.waitFor(panel, () -> AppOnLocalServer.shows(panel, "Salad")));
        AppOnLocalServer.click(panel, "Salad");

        final RecyclerView results = (RecyclerView) page.findViewById(R.id.soda_rv_search_feed);
        assertTrue(AppOnLocalServer.waitFor(results, () -> AppOnLocalServer.shows(results, "Green Salad Bar")));
        // A tapped popular word is also written into the box.
        assertEquals("Salad", box.getText().toString());
    }

    @Test
    @Config(qualifiers = "h2000dp")
    public void scrollingDownLoadsTheNextPageOnceAndEnds() throws Exception {
        // 22 kitchens of our own with noodles in range beside Noodle House: 23 shops found, pages of 20
        JsonArray shops = LocalServer.data().getAsJsonArray("shops");
        // Each copy of the first shop gets its own id and name and sits 0.001 further in latitude
        // than the one before, so no two shops share a position.
        for (int i = 1; i <= 22; i++) {
            JsonObject kitchen = shops.get(0).getAsJsonObject().deepCopy();
            kitchen.addProperty("shopId", "k" + i);
            kitchen.addProperty("shopName", "Kitchen " + i);
            kitchen.addProperty("lat", 40.0818 + i * 0.001);
            shops.add(kitchen);
        }
        box.setText("noodle");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);

        final RecyclerView results = (RecyclerView) page.findViewById(R.id.soda_rv_search_feed);
        // Each poll scrolls to the last row, which asks for the next page, until the "No more"
        // footer appears.
        assertTrue(AppOnLocalServer.waitFor(results, () -> {
            results.scrollToPosition(results.getAdapter().getItemCount() - 1);
            return AppOnLocalServer.shows(results, "No more");
        }));
        // every shop's row once
        List<String> names = new ArrayList<>();
        // A RecyclerView only holds views for positions near the screen, so rows are visited one
        // by one; positions without a shop name view, such as the footer, are skipped.
        for (int i = 0; i < results.getAdapter().getItemCount(); i++) {
            results.scrollToPosition(i);
            AppOnLocalServer.waitFor(results, () -> true);
            View row = results.getLayoutManager().findViewByPosition(i);
            TextView name = row == null ? null : (TextView) row.findViewById(R.id.tv_business_name);
            if (name != null) {
                names.add(name.getText().toString());
            }
        }
        // 23 names, all different: both pages arrived, the second page only once, and no shop
        // shows twice.
        assertEquals(23, names.size());
        assertEquals(23, new HashSet<>(names).size());
    }

    @Test
    @Config(qualifiers = "h2000dp")
    public void aSortTappedWhileTheNextPageLoadsLeavesNoLoadingDialog() throws Exception {
        // The same 22 extra shops as above, so the search has a second page to load.
        JsonArray shops = LocalServer.data().getAsJsonArray("shops");
        for (int i = 1; i <= 22; i++) {
            JsonObject kitchen = shops.get(0).getAsJsonObject().deepCopy();
            kitchen.addProperty("shopId", "k" + i);
            kitchen.addProperty("shopName", "Kitchen " + i);
            kitchen.addProperty("lat", 40.0818 + i * 0.001);
            shops.add(kitchen);
        }
        box.setText("noodle");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        final RecyclerView results = (RecyclerView) page.findViewById(R.id.soda_rv_search_feed);
        assertTrue(AppOnLocalServer.waitFor(results, () -> AppOnLocalServer.shows(results, "Noodle House")));
        // the list's end asks for the next page; the sort tab, held at the top, is tapped before the answer is in
        results.scrollBy(0, 100000);
        View tab = page.findViewById(R.id.txt_eta_sort);
        // isShown confirms the tab is still visible after the scroll, where a user could tap it.
        assertTrue(tab.isShown());
        tab.performClick();
        assertTrue(AppOnLocalServer.waitFor(results, () -> AppOnLocalServer.shows(results, "No more")));
        // Once paging has finished, no loading dialog is left from the interrupted page load or
        // the sort request.
        assertFalse(DialogManager.isLoadingShowing());
    }

    @Test
    @Config(qualifiers = "h2000dp")
    public void theSortTabsOrderTheShopsFound() throws Exception {
        // "e" matches both shops, so their order can be compared.
        box.setText("e");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);

        // nearest first, then the quickest delivery first
        final RecyclerView results = (RecyclerView) page.findViewById(R.id.soda_rv_search_feed);
        assertTrue(AppOnLocalServer.waitFor(results, () -> AppOnLocalServer.shops(results, new ArrayList<>()).equals(Arrays.asList("Noodle House", "Green Salad Bar"))));
        // Tapping the delivery-time sort puts Green Salad Bar ahead of Noodle House.
        AppOnLocalServer.tap(results.findViewById(R.id.txt_eta_sort));
        assertTrue(AppOnLocalServer.waitFor(results, () -> AppOnLocalServer.shops(results, new ArrayList<>()).equals(Arrays.asList("Green Salad Bar", "Noodle House"))));
    }

    @Test
    public void aShopOutsideTheDeliveryAreaShowsOnceTheListIsExpanded() throws Exception {
        box.setText("dumpling");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);

        final RecyclerView results = (RecyclerView) page.findViewById(R.id.soda_rv_search_feed);
        // The header view is null until the outside-area section is bound, so it is checked for
        // existence before isShown.
        assertTrue(AppOnLocalServer.waitFor(results, () -> results.findViewById(R.id.txt_outrange_desc) != null
                && results.findViewById(R.id.txt_outrange_desc).isShown()));
        // the header expands the list
        assertEquals("1 results from dumpling Outside the delivery area",
                ((TextView) results.findViewById(R.id.txt_outrange_desc)).getText().toString());
        ((View) results.findViewById(R.id.txt_outrange_desc).getParent()).performClick();
        // The shop outside the area appears only after its header is clicked.
        assertTrue(AppOnLocalServer.waitFor(results, () -> AppOnLocalServer.shows(results, "Dumpling Corner")));
    }

    @Test
    public void boxTakesAtMostFiftyCharacters() {
        StringBuilder text = new StringBuilder();
        // 60 characters, ten over the limit; the box keeps the first 50.
        for (int i = 0; i < 60; i++) {
            text.append('a');
        }
        box.setText(text);

        assertEquals(50, box.getText().length());
    }
}
