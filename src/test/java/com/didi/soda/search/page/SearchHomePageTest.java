package com.didi.soda.search.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.didi.soda.customer.R;
import com.didi.soda.customer.activity.MainActivity;
import com.didi.soda.customer.component.sidemenu.SideMenuTest;
import com.didi.soda.home.page.AppOnLocalServer;
import com.didi.soda.manager.ManagerRegistry;
import com.didi.soda.manager.service.SearchService;
import com.didi.soda.router.PageRouter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

/**
 * The search page opened by its route: its panel shows popular searches and history, the box searches the server on
 * the keyboard's search key, keeps the keyword in history and takes at most 50 characters.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchHomePageTest {

    private View page;
    private TextView box;

    @Before
    public void openSearch() throws Exception {
        final MainActivity activity = AppOnLocalServer.start();
        ManagerRegistry.getService(SearchService.class).saveHistory("tofu");
        // open() posts the navigation to the main looper
        PageRouter.getInstance().path("searchPage").open();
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
    public void keyboardSearchShowsResultsAndKeepsTheKeyword() throws Exception {
        box.setText("tuna");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);

        // the shop's row, its goods found and the row under them (each laid out and bound)
        final RecyclerView results = (RecyclerView) page.findViewById(R.id.soda_rv_search_feed);
        assertTrue("the server's shop with tuna", AppOnLocalServer.waitFor(results, new Callable<Boolean>() {
            public Boolean call() {
                return AppOnLocalServer.shows(results, "Green Salad Bar") && AppOnLocalServer.shows(results, "Tuna Salad");
            }
        }));
        assertEquals("tuna", ManagerRegistry.getService(SearchService.class).getHistory().mKeywords.get(0));
    }

    @Test
    public void thePanelShowsPopularSearchesAndHistory() throws Exception {
        final View panel = page.findViewById(R.id.soda_search_recommend);
        assertTrue(AppOnLocalServer.waitFor(panel, new Callable<Boolean>() {
            public Boolean call() {
                View popular = SideMenuTest.findText(panel, "Noodles");
                View history = SideMenuTest.findText(panel, "tofu");
                return popular != null && popular.getHeight() > 0 && history != null && history.getHeight() > 0;
            }
        }));
    }

    @Test
    public void boxTakesAtMostFiftyCharacters() {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < 60; i++) {
            text.append('a');
        }
        box.setText(text);

        assertEquals(50, box.getText().length());
    }
}
