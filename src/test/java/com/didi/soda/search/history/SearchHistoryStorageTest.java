/*
 * Tests how search history is kept on the device. Keywords are added through a storage taken from
 * EventBus2 and saved, then the storage is released so that the next get stands in for a new run
 * of the app. The stored file begins with a long expiry time in milliseconds. One test checks that
 * this time lies 28 days after the save; the other overwrites it with a past time and expects no
 * keywords back.
 */
package com.didi.soda.search.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.didi.soda.customer.repo.EventBus2;
import com.didi.soda.customer.rpc.entity.SearchHistoryEntity;
import com.didichuxing.swarm.launcher.SwarmLauncher;
import com.didichuxing.swarm.launcher.util.SwarmServices;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.Arrays;

/**
 * Search history kept on the device: it comes back in a new run for 28 days, and no longer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SearchHistoryStorageTest {

    /**
     * 86,400,000 ms; being a long keeps 28 * DAY = 2,419,200,000 out of int arithmetic, where it
     * would overflow.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;

    /**
     * Storages find the application through the swarm framework, which the app's start chain
     * launches.
     */
    @Before
    public void launchSwarm() {
        SwarmLauncher.getInstance().launch(RuntimeEnvironment.getApplication(), new BundleActivator() {
            @Override
            public void start(BundleContext context) {
            }

            @Override
            public void stop(BundleContext context) {
            }
        }, new String[0], null);
    }

    /**
     * Releasing the storage after the save is what lets the following EventBus2.get read back what
     * was written, as a fresh run would.
     */
    private void saveKeywords(String... keywords) {
        SearchHistoryStorage storage = EventBus2.get(SearchHistoryStorage.class);
        SearchHistoryEntity history = storage.getHistory();
        for (String keyword : keywords) {
            history.addNewHistory(keyword);
        }
        storage.save();
        EventBus2.release(SearchHistoryStorage.class);
    }

    private File storedFile() {
        // The storage writes under the application the swarm framework was launched with.
        File dir = new File(SwarmServices.lookup(Application.class).getDir("storage", Context.MODE_PRIVATE),
                SearchHistoryStorage.class.getName());
        // The storage's own directory is expected to hold exactly one file, the history, so the
        // first one listed is taken.
        return dir.listFiles()[0];
    }

    @Test
    public void historyComesBackNewestFirstForTwentyEightDays() throws Exception {
        long before = System.currentTimeMillis();
        // "noodles" is saved twice: [noodles], then [rice, noodles], then the repeat moves it to
        // the front without a duplicate, giving [noodles, rice].
        saveKeywords("noodles", "rice", "noodles");
        long after = System.currentTimeMillis();

        assertEquals(Arrays.asList("noodles", "rice"), EventBus2.get(SearchHistoryStorage.class).getHistory().mKeywords);
        try (RandomAccessFile file = new RandomAccessFile(storedFile(), "r")) {
            // The expiry is the first eight bytes of the file.
            long expiresAt = file.readLong();
            // before and after bracket the save, so the expiry must fall between before + 28 days
            // and after + 28 days.
            assertTrue(expiresAt >= before + 28 * DAY && expiresAt <= after + 28 * DAY);
        }
    }

    @Test
    public void historyPastItsTimeReadsEmpty() throws Exception {
        saveKeywords("noodles");
        try (RandomAccessFile file = new RandomAccessFile(storedFile(), "rw")) {
            // Only the expiry at offset 0 is overwritten, with one millisecond ago; the keywords
            // stay in the file, so the empty read shows that the expiry alone hides them.
            file.writeLong(System.currentTimeMillis() - 1);
        }

        assertNull(EventBus2.get(SearchHistoryStorage.class).getHistory().mKeywords);
    }
}
