/*
 * Checks the files that LoggerFactory writes after initLogger, which takes four flags, a phone
 * number and a directory. The two tests differ only in the third flag: the first writes a plain
 * text file named after the phone and today's date. The second writes a "logback-" file made of
 * length-prefixed records. Writing finishes after the log call returns, so each test polls the
 * file for up to 100 rounds of 50 ms before checking it.
 */
package com.selvatra.sofalogger;

import static org.junit.Assert.assertTrue;

import com.selvatra.sofalogger.tools.TimeUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class SofaLoggerTest {

    @Test
    public void fileModeWritesTheDailyFileOfThePhone() throws Exception {
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "bamai");
        LoggerFactory.initLogger(true, false, false, false, "13800000000", dir);
        LoggerFactory.getInstance().info("Cart", "added %d", 2);

        // The daily file is named phone, dash, TimeUtil's date and ".txt".
        File file = new File(dir, "13800000000-" + TimeUtil.getDateEN() + ".txt");
        String text = "";
        // Rereads the whole file until it contains the formatted message, "added %d" with 2, or
        // the rounds run out.
        for (int i = 0; i < 100 && !text.contains("added 2"); i++) {
            Thread.sleep(50);
            text = file.exists() ? new String(Files.readAllBytes(file.toPath())) : "";
        }
        assertTrue(text, text.contains("added 2"));
        // the name fits the app's default upload filter
        assertTrue(file.getName().matches("\\S+(" + TimeUtil.getDateEN() + ")\\S*.txt$"));
    }

    @Test
    public void encryptedFileKeepsStackTraceLinesAsRecords() throws Exception {
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "bamai-aes");
        LoggerFactory.initLogger(true, false, true, false, "13900000000", dir);
        LoggerFactory.getInstance().error("Cart", "failed", new IllegalStateException("boom"));

        File file = new File(dir, "logback-13900000000-" + TimeUtil.getDateEN() + ".txt");
        // Waits until the file reaches 1000 bytes, since an entry with a stack trace spreads over
        // many records.
        for (int i = 0; i < 100 && file.length() < 1000; i++) {
            Thread.sleep(50);
        }
        // the file is a run of records, each its byte count and then the record
        int records = 0;
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            while (in.available() > 0) {
                // Each record begins with a four-byte big-endian length; it has to be positive and
                // fit in the bytes that remain, so a bad prefix fails the test instead of reading
                // past the end.
                int length = in.readInt();
                assertTrue("record length " + length, length > 0 && length <= in.available());
                in.readFully(new byte[length]);
                records++;
            }
        }
        // More than two records means the entry, its throwable and at least one frame were each
        // written as separate records.
        assertTrue("the entry, the throwable and its frames: " + records, records > 2);
    }
}
