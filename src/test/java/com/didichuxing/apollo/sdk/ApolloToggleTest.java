/*
 * Checks how toggles read from a local JSON setting reach their readers. A toggle that the setting
 * doesn't name reads as off, and a named toggle follows its allow value and carries its experiment
 * params. Each setting call writes a new file and points Apollo.TOGGLES_PROPERTY at it. The tests
 * then query through app readers such as OrderCancelRules and WebWhitelistConfig, or through
 * ToggleServiceImpl directly. tearDown clears the property so that the next test starts with no
 * setting.
 */
package com.didichuxing.apollo.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.didi.soda.customer.biz.ordermonitor.OrderCancelRules;
import com.didi.soda.customer.util.WebWhitelistConfig;
import com.didichuxing.apollo.sdk.observer.OnToggleStateChangeListener;
import com.didichuxing.apollo.sdk.swarm.impl.ToggleServiceImpl;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

/**
 * Toggles read from the local setting: what it doesn't name is off, what it names is on with its params.
 */
@RunWith(RobolectricTestRunner.class)
public class ApolloToggleTest {

    /**
     * A new folder for each test, deleted after it; each setting call takes a fresh file from it.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void tearDown() {
        System.clearProperty(Apollo.TOGGLES_PROPERTY);
    }

    /**
     * Writes the JSON as UTF-8 to a new file and repoints the property at it; the assertions show
     * that readers see the new file on their next query.
     */
    private void setting(String json) throws Exception {
        File file = folder.newFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(json.getBytes("UTF-8"));
        }
        System.setProperty(Apollo.TOGGLES_PROPERTY, file.getPath());
    }

    @Test
    public void configuredToggleTurnsTheOrderCancelSwitchOn() throws Exception {
        // With no setting at all the cancel switch is off; allow 1 turns it on and allow 0 turns
        // it back off.
        assertFalse(OrderCancelRules.isCancelSwitchOn(100));
        setting("{\"toggles\": [{\"name\": \"c_rlab_order_cancel_switch\", \"allow\": 1}]}");
        assertTrue(OrderCancelRules.isCancelSwitchOn(100));
        setting("{\"toggles\": [{\"name\": \"c_rlab_order_cancel_switch\", \"allow\": 0}]}");
        assertFalse(OrderCancelRules.isCancelSwitchOn(100));
    }

    @Test
    public void experimentParamsReachTheirReaders() throws Exception {
        // Without a setting the whitelist reader gives null.
        assertNull(WebWhitelistConfig.getWhitelist());
        setting("{\"toggles\": [{\"name\": \"soda_customer_web_url_param_whitelist\", \"allow\": 1,"
                + " \"experiment\": {\"name\": \"w\", \"params\": {\"whitelist\": \"a.test;b.test\", \"n\": \"7\"}}}]}");
        // The whitelist param "a.test;b.test" comes back split at the semicolon into two entries.
        assertEquals(Arrays.asList("a.test", "b.test"), WebWhitelistConfig.getWhitelist());
        IExperiment experiment = new ToggleServiceImpl().getToggle("soda_customer_web_url_param_whitelist").getExperiment();
        // The param is stored as the string "7" but comes back as Integer 7 for an Integer
        // default, and an absent param gives back the Long default 5L unchanged.
        assertEquals(Integer.valueOf(7), experiment.getParam("n", 0));
        assertEquals(Long.valueOf(5L), experiment.getParam("absent", 5L));
        // Even an unconfigured toggle hands back an experiment, and its getParam falls back to the
        // default, here 3.
        assertEquals(Integer.valueOf(3), new ToggleServiceImpl().getToggle("not_configured").getExperiment().getParam("n", 3));
    }

    @Test
    public void listenersHearWhenTheSettingChanges() throws Exception {
        // A one-element array, so that the anonymous listener can count calls.
        final int[] calls = {0};
        OnToggleStateChangeListener listener = new OnToggleStateChangeListener() {
            @Override
            public void onStateChanged() {
                calls[0]++;
            }
        };
        ToggleServiceImpl service = new ToggleServiceImpl();
        // x is read once before the listener is added and before any setting exists.
        service.allow("x");
        service.addToggleStateChangeListener(listener);
        setting("{\"toggles\": [{\"name\": \"x\", \"allow\": 1}]}");
        // Two reads after the change still give one notification, so the listener hears the change
        // and not each query.
        assertTrue(service.allow("x"));
        assertTrue(service.allow("x"));
        service.removeToggleStateChangeListener(listener);
        assertEquals(1, calls[0]);
    }
}
