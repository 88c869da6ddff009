/*
 * Checks that SplashConfigStorage, taken from EventBus2, saves its config, and that a fresh
 * instance built after release reads the same config back. It also checks that sorting the items
 * puts the higher weight first. The swarm framework is launched before each test because the
 * storage needs the application.
 */
package com.didi.soda.customer.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;

import com.didi.soda.customer.repo.EventBus2;
import com.didichuxing.swarm.launcher.SwarmLauncher;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Splash items kept on the device between runs, and the order the splash pick takes them in.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashConfigStorageTest {

    /**
     * jumpScheme is derived from the id, so a restored item can be checked field by field against
     * what was saved.
     */
    private static SplashConfig.SplashConfigItem item(String id, int weight) {
        SplashConfig.SplashConfigItem item = new SplashConfig.SplashConfigItem();
        item.id = id;
        item.weight = weight;
        item.jumpScheme = "sodacustomer://soda/" + id;
        return item;
    }

    /**
     * Storages find the application through the swarm framework, which the app's start chain
     * launches.
     */
    @Before
    public void launchSwarm() {
        // The activator does nothing; the launch is only there so the swarm framework holds the
        // application.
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
    public void savedItemsComeBackInANewRun() {
        SplashConfigStorage storage = EventBus2.get(SplashConfigStorage.class);
        assertNotNull("an empty config, never null", storage.getConfig());
        List<SplashConfig.SplashConfigItem> items = new ArrayList<>();
        items.add(item("a1", 1));
        items.add(item("b2", 5));
        storage.getConfig().items = items;
        storage.getConfig().lastShowTime = 1234L;
        storage.save();
        // Releasing drops the cached storage, so the next get builds a new one that must read the
        // saved config rather than hold it in memory.
        EventBus2.release(SplashConfigStorage.class);

        SplashConfig restored = EventBus2.get(SplashConfigStorage.class).getConfig();
        assertEquals(1234L, restored.lastShowTime);
        assertEquals(2, restored.items.size());
        // Index 1 is still b2, so the items come back in the order they were saved.
        assertEquals("sodacustomer://soda/b2", restored.items.get(1).jumpScheme);

        // The items' own ordering puts b2 (weight 5) before a1 (weight 1).
        Collections.sort(restored.items);
        assertEquals("the heavier item is picked first", "b2", restored.items.get(0).id);
    }
}
