/*
 * Runs the file logger end to end. LoggerFactory loggers write records into the active file named
 * by SizeAndTimeBasedRollingPolicy, and the tests read that file back. On disk each record is an
 * int length followed by that many encrypted bytes, which LogFileWriter.AesCipher decrypts. The
 * app may already have written to the same daily file, so each test first counts one logger's
 * records, then polls until new ones appear, because writes land after the log call returns. The
 * last test drives the policy directly on a file it creates and deletes again.
 */
package com.didi.sdk.logging.file;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.didi.sdk.logging.Logger;
import com.didi.sdk.logging.LoggerFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FileLoggerTest {

    /**
     * Reads records until no bytes are left. The length comes from DataInputStream.readInt, so it
     * is big-endian. The decrypted bytes become text in the platform's default charset.
     */
    private static List<String> readRecords(File file) throws Exception {
        List<String> lines = new ArrayList<>();
        // Decryption gives back the logged text only when this key is the one the writer encrypts
        // with.
        LogFileWriter.AesCipher cipher = new LogFileWriter.AesCipher("PLACEHOLDER_KEY!");
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            while (in.available() > 0) {
                byte[] record = new byte[in.readInt()];
                in.readFully(record);
                lines.add(new String(cipher.decrypt(record)));
            }
        }
        return lines;
    }

    /** The records of one logger, among those the app writes into the same file. */
    private static List<String> readRecords(File file, String logger) throws Exception {
        List<String> lines = new ArrayList<>();
        for (String line : readRecords(file)) {
            // Picks one logger's records by the " Checkout - " part of a line such as "... INFO
            // Checkout - paid 3 items".
            if (line.contains(" " + logger + " - ")) {
                lines.add(line);
            }
        }
        return lines;
    }

    @Test
    public void recordsGoEncryptedIntoTheDailyFile() throws Exception {
        // the app's start already opened the day's active file; the records go there, after any of earlier runs
        SizeAndTimeBasedRollingPolicy active = new SizeAndTimeBasedRollingPolicy();
        // Setting the period to now makes getActiveFile name today's file, the one the app's
        // writer is already using.
        active.setDateInCurrentPeriod(System.currentTimeMillis());
        File file = new File(active.getActiveFile());
        // Baseline count, so records left by earlier runs are not counted as this run's.
        int before = file.exists() ? readRecords(file, "Checkout").size() : 0;

        Logger logger = LoggerFactory.getLogger("Checkout");
        // The factory must hand back the same logger instance for the same name.
        assertSame(logger, LoggerFactory.getLogger("Checkout"));
        logger.info("paid %d items", 3);
        // The trace call is expected to be dropped, so only the info and warn records are looked
        // for.
        logger.trace("below the threshold");
        logger.warnEvent("cart_empty", "shop", 12);

        List<String> lines = new ArrayList<>();
        // Waits up to 100 × 50 ms = 5 s for both new records. subList skips the earlier ones, and
        // Math.min keeps the start in range if the file holds fewer lines than the baseline.
        for (int i = 0; i < 100 && lines.size() < 2; i++) {
            Thread.sleep(50);
            if (file.exists()) {
                List<String> all = readRecords(file, "Checkout");
                lines = all.subList(Math.min(before, all.size()), all.size());
            }
        }
        assertEquals(2, lines.size());
        // Expected layout: two space-free tokens, a bracketed part, the level, the logger name, "
        // - ", the formatted message and a newline. Here "paid %d items" with 3 gives "paid 3
        // items".
        assertTrue(lines.get(0), lines.get(0).matches("\\S+ \\S+ \\[.+\\] INFO Checkout - paid 3 items\n"));
        // warnEvent is expected to print the event name followed by key=value pairs, here
        // "cart_empty shop=12".
        assertTrue(lines.get(1), lines.get(1).endsWith(" WARN Checkout - cart_empty shop=12\n"));
        // nothing readable is written in the clear
        assertTrue(new String(java.nio.file.Files.readAllBytes(file.toPath())).indexOf("paid") < 0);
    }

    @Test
    public void anErrorsThrowableIsWrittenWithItsRecord() throws Exception {
        SizeAndTimeBasedRollingPolicy active = new SizeAndTimeBasedRollingPolicy();
        active.setDateInCurrentPeriod(System.currentTimeMillis());
        File file = new File(active.getActiveFile());
        int before = file.exists() ? readRecords(file, "Refund").size() : 0;

        // The throwable's class, its message and its stack frames are expected in the same record,
        // right after the message line.
        LoggerFactory.getLogger("Refund").error("refund failed", new IllegalStateException("card expired"));

        List<String> all = new ArrayList<>();
        // Polls until at least one new Refund record appears, then checks that exactly one was
        // added.
        for (int i = 0; i < 100 && all.size() <= before; i++) {
            Thread.sleep(50);
            all = file.exists() ? readRecords(file, "Refund") : all;
        }
        assertEquals(before + 1, all.size());
        String record = all.get(before);
        assertTrue(record, record.contains(" ERROR Refund - refund failed\njava.lang.IllegalStateException: card expired\n\tat "));
    }

    @Test
    public void sizeAndDayRollToTheNextFile() throws Exception {
        Date today = new Date();
        // Creates today's file with index 4 in place, so the policy finds it when it looks at what
        // is on disk.
        File first = new File(Util.getLogFilePath(today, 4));
        first.getParentFile().mkdirs();
        first.createNewFile();
        try {
            SizeAndTimeBasedRollingPolicy policy = new SizeAndTimeBasedRollingPolicy();
            policy.setDateInCurrentPeriod(today.getTime());
            // continues the highest index already on disk
            assertEquals(first.getAbsolutePath(), policy.getActiveFile());
            java.io.RandomAccessFile big = new java.io.RandomAccessFile(first, "rw");
            // Sets the file length to MAX_FILE_SIZE without writing any data, which is enough for
            // the size trigger.
            big.setLength(SizeAndTimeBasedRollingPolicy.MAX_FILE_SIZE);
            big.close();
            boolean triggered = false;
            // Lets the size trigger report true on any of up to 32 calls, not only on the first.
            for (int i = 0; i < 32 && !triggered; i++) {
                triggered = policy.isTriggeringEvent(first);
            }
            assertTrue(triggered);
            policy.rollover();
            // A size rollover keeps the day and moves the index from 4 to 5.
            assertEquals(Util.getLogFilePath(today, 5), policy.getActiveFile());

            Date yesterday = new RollingCalendar().getRelativeDate(today, -1);
            // Moving the current period back one day makes the next check see a change of day,
            // while the file itself is unchanged.
            policy.setDateInCurrentPeriod(yesterday.getTime());
            assertTrue(policy.isTriggeringEvent(first));
            policy.rollover();
            // After the day rollover the active file is today's index 4 again, the highest on
            // disk, because index 5 was never created.
            assertEquals(Util.getLogFilePath(today, 4), policy.getActiveFile());
        } finally {
            // the app's writer keeps to its own file; this one is not left for the next start
            first.delete();
        }
    }
}
