package com.didi.one.login.test;

import java.util.concurrent.CountDownLatch;

/**
 * Lets an automated run wait for a code login to end: countDown() is called when it ends.
 */
public class RunTest {
    private static volatile CountDownLatch latch = new CountDownLatch(1);

    public static void countDown() {
        latch.countDown();
    }

    public static CountDownLatch reset() {
        latch = new CountDownLatch(1);
        return latch;
    }
}
