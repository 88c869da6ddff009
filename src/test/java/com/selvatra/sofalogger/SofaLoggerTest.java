package com.selvatra.sofalogger;

import static org.junit.Assert.assertTrue;

import com.selvatra.sofalogger.tools.TimeUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class SofaLoggerTest {

    @Test
    public void fileModeWritesTheDailyFileOfThePhone() throws Exception {
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "bamai");
        LoggerFactory.initLogger(true, false, false, false, "13800000000", dir);
        LoggerFactory.getInstance().info("Cart", "added %d", 2);

        File file = new File(dir, "13800000000-" + TimeUtil.getDateEN() + ".txt");
        String text = "";
        for (int i = 0; i < 100 && !text.contains("added 2"); i++) {
            Thread.sleep(50);
            text = file.exists() ? new String(Files.readAllBytes(file.toPath())) : "";
        }
        assertTrue(text, text.contains("added 2"));
        // the name fits the app's default upload filter
        assertTrue(file.getName().matches("\\S+(" + TimeUtil.getDateEN() + ")\\S*.txt$"));
    }
}
