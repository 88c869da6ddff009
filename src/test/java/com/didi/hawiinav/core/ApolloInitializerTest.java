/*
 * Checks the callback that ApolloInitializer.bindCallback installs, through which toggles and
 * experiment parameters are looked up by names given as bytes. A JSON file is written once for the
 * class and named in the property Apollo reads. It holds one allowed toggle with an experiment
 * carrying two parameters, and one refused toggle with none.
 */
package com.didi.hawiinav.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.didi.hawiinav.swig.ApolloExperiment;
import com.didi.hawiinav.swig.ApolloToggle;
import com.didichuxing.apollo.sdk.Apollo;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class ApolloInitializerTest {

    @BeforeClass
    public static void toggles() throws Exception {
        File file = File.createTempFile("apollo", ".json");
        // The file is removed when the JVM exits, and the property is cleared after the class.
        file.deleteOnExit();
        Files.write(file.toPath(), ("{\"toggles\": [{\"name\": \"hawaii_reroute\", \"allow\": 1,"
                + " \"experiment\": {\"name\": \"e\", \"params\": {\"timeout\": 7, \"ratio\": 0.5}}},"
                + " {\"name\": \"hawaii_off\", \"allow\": 0}]}").getBytes(StandardCharsets.UTF_8));
        System.setProperty(Apollo.TOGGLES_PROPERTY, file.getPath());
    }

    @AfterClass
    public static void clear() {
        System.clearProperty(Apollo.TOGGLES_PROPERTY);
    }

    @Test
    public void engineAsksTogglesAndExperimentParamsThroughTheBoundCallback() {
        ApolloInitializer.bindCallback();

        ApolloToggle on = ApolloInitializer.callback.getToggle("hawaii_reroute".getBytes());
        assertTrue(on.allow());
        ApolloExperiment experiment = on.getExperiment();
        // getParam returns the stored value, or its second argument when the name is absent:
        // timeout gives 7, ratio gives 0.5, and missing falls back to 3.
        assertEquals(7, experiment.getParam("timeout".getBytes(), 3));
        assertEquals(0.5f, experiment.getParam("ratio".getBytes(), 1f), 1e-6);
        assertEquals(3, experiment.getParam("missing".getBytes(), 3));

        ApolloToggle off = ApolloInitializer.callback.getToggle("hawaii_off".getBytes());
        assertFalse(off.allow());
        // A refused toggle without an experiment gives null, and a null name gives null instead of
        // a toggle.
        assertNull(off.getExperiment());
        assertNull(ApolloInitializer.callback.getToggle(null));
    }
}
