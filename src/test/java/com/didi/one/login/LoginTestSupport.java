/*
 * Shared helpers for the login tests: a waitUntil that pumps the main looper between checks of a
 * condition, lookup of a fragment by type and a click on a dialog button found by its text. They
 * run on the test thread and move the main looper's clock forward themselves.
 */
package com.didi.one.login;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import java.time.Duration;
import java.util.concurrent.Callable;

/** Waiting for the local server's answers on the main looper, and tapping a dialog's button. */
final class LoginTestSupport {
    private LoginTestSupport() {
    }

    /**
     * Same polling as the card tests: 50 ms of looper time and 20 ms of real sleep per round for
     * up to 8000 ms, then one final idle; it returns without failing on timeout.
     */
    static void waitUntil(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 8000;
        while (!done.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the first fragment of the given type in the manager's list, or null when none
     * matches.
     */
    static Fragment fragment(FragmentActivity activity, Class<?> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f;
            }
        }
        return null;
    }

    /** Clicks the button with this text in any shown dialog fragment; false when there is none. */
    static boolean clickDialogButton(FragmentActivity activity, String text) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // Fragments with no view are skipped; the search only looks inside shown fragment
            // views.
            Button b = f.getView() == null ? null : find(f.getView(), text);
            if (b != null) {
                b.performClick();
                // Runs what the click posted so the caller sees its effect.
                shadowOf(Looper.getMainLooper()).idle();
                return true;
            }
        }
        return false;
    }

    /**
     * Depth-first search through the view tree; the first button whose text equals `text` wins.
     */
    private static Button find(View view, String text) {
        if (view instanceof Button && text.contentEquals(((Button) view).getText())) {
            return (Button) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button b = find(((ViewGroup) view).getChildAt(i), text);
                if (b != null) {
                    return b;
                }
            }
        }
        return null;
    }
}
