/*
 * Tests a search history service against real device storage under Robolectric, with the swarm
 * framework launched before each test. One test clears the history, saves 31 keywords and expects
 * only the newest 30 to remain, newest first. The other expects clearing to leave no keyword list
 * at all (null), not an empty one.
 */
package com.didi.soda.search.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.didichuxing.swarm.launcher.SwarmLauncher;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * The search history the search box saves into: at most 30 keywords, newest first, and cleared
 * on demand.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SearchHistoryServiceTest {

    @Before
    public void launchSwarm() {
        // The activator's start and stop do nothing and no bundles are named; the launch only
        // registers the Robolectric application with the swarm framework, where storage looks it
        // up.
        SwarmLauncher.getInstance().launch(RuntimeEnvironment.getApplication(), new BundleActivator() {
            @Override
            public void start(BundleContext context) {
            }

            @Override
            public void stop(BundleContext context) {
            }
        }, new String[0], null);
    }

    @Test
    public void keepsTheThirtyNewestKeywords() {
        SearchHistoryService service = new SearchHistoryService();
        // History outlives a service instance, so it is cleared first; otherwise keywords left by
        // an earlier test would count toward the 30.
        service.clearHistory();
        for (int i = 1; i <= 31; i++) {
            service.saveHistory("word" + i);
        }

        List<String> keywords = service.getHistory().mKeywords;
        assertEquals(30, keywords.size());
        // Saved in order word1 to word31, newest first: index 0 is word31, index 29 is word2, and
        // word1, the oldest, has been dropped.
        assertEquals("word31", keywords.get(0));
        assertEquals("word2", keywords.get(29));
    }

    @Test
    public void clearingEmptiesTheHistory() {
        SearchHistoryService service = new SearchHistoryService();
        service.saveHistory("rice");
        service.clearHistory();

        assertNull(service.getHistory().mKeywords);
    }
}
