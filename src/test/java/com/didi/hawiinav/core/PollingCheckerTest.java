package com.didi.hawiinav.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.didi.map.core.cache.DataReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PollingCheckerTest {

    private boolean navigating;
    private int ready;

    private final EnlargeContext host = new EnlargeContext() {
        public Context getContext() {
            return null;
        }

        public boolean isNavigating() {
            return navigating;
        }

        public boolean isReady() {
            return true;
        }

        public String getCacheDir() {
            return null;
        }

        public DataReader getReader() {
            return null;
        }
    };

    @Test
    public void readyIsToldOnceNavigationIsSeenAtATenSecondCheck() {
        PollingChecker checker = new PollingChecker(host, new PollingChecker.ReadyCallback() {
            public void onReady() {
                ready++;
            }
        });
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(25));
        assertEquals(0, ready);
        assertTrue(checker.isActive());

        navigating = true;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(1, ready);
        assertFalse(checker.isActive());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals(1, ready);
    }
}
