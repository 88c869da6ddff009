/*
 * Covers two order-map helpers: the countdown info window built by MapViewFactory, and ActionBus's
 * queue and dispatcher. The countdown test advances Robolectric's main looper in virtual time and
 * reads the circle's text as two minute digits followed by two second digits. The action test
 * checks that a queue runs a task at once unless its key already ran since the last flush. It also
 * checks that a dispatcher runs its task on flush and not again when the looper idles.
 */
package com.didi.soda.customer.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.didi.soda.customer.map.bounds.RouteNote;
import com.didi.soda.customer.map.infowindow.CountDownEtaInfoWindow;
import com.didi.soda.customer.map.timer.TimerListener;
import com.didi.soda.customer.util.ActionBus;
import com.didi.soda.customer.widget.map.CircleProgressBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class OrderMapWidgetsTest {

    @Test
    public void riderWaitWindowCountsDownOnItsCircleAndFinishes() {
        Context context = RuntimeEnvironment.getApplication();
        // A null note yields no window.
        assertNull(MapViewFactory.createInfoWindowView(context, null));
        RouteNote note = new RouteNote();
        note.setTitle("Rider waiting");
        CountDownEtaInfoWindow window = MapViewFactory.createInfoWindowView(context, note);
        final List<Long> ticks = new ArrayList<>();
        final int[] finished = {0};
        // The circle's first values show the arguments' meaning: text 0130 is 90 seconds left, and
        // progress 25 is the 30 elapsed seconds out of 120.
        window.configure(120, 90, 1, new TimerListener() {
            @Override
            public void onTick(long left) {
                ticks.add(left);
            }

            @Override
            public void onFinish() {
                finished[0]++;
            }
        });
        window.start();
        CircleProgressBar circle = window.getCountDownProgressBar();
        assertEquals("0130", circle.getProgressText());
        assertEquals(25f, circle.getProgress(), 0.01f);

        // After 30 virtual seconds about 60 remain, so minutes times 60 plus seconds must be 60
        // within one second (for example 0100 gives 1*60+0).
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
        int left = Integer.parseInt(circle.getProgressText().substring(2));
        assertEquals(60, Integer.parseInt(circle.getProgressText().substring(0, 2)) * 60 + left, 1);
        assertEquals(0, finished[0]);

        // 61 more seconds pass the remaining 60, so finish fires exactly once and the last tick
        // reports 0.
        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
        assertEquals(1, finished[0]);
        assertEquals(Long.valueOf(0), ticks.get(ticks.size() - 1));
    }

    @Test
    public void actionQueueRunsEachKeyOnceUntilFlushed() {
        final List<String> ran = new ArrayList<>();
        ActionBus.ActionQueue queue = new ActionBus.ActionQueue();
        for (final String key : new String[]{"a", "b", "a"}) {
            queue.add(new ActionBus.ActionTask(key, 1) {
                @Override
                public void run() {
                    ran.add(key);
                }
            });
        }
        // Only two tasks ran: add ran each accepted task at once and dropped the repeated key "a".
        assertEquals(2, ran.size());
        queue.flush();
        queue.add(new ActionBus.ActionTask("a", 1) {
            @Override
            public void run() {
                ran.add("a again");
            }
        });
        // After flush, the same key is accepted and runs again.
        assertEquals("a again", ran.get(2));

        ActionBus.Dispatcher dispatcher = new ActionBus.Dispatcher();
        dispatcher.dispatch(new ActionBus.ActionTask("x") {
            @Override
            public void run() {
                ran.add("x");
            }
        });
        // dispatch alone does not run the task; flush does.
        assertEquals(3, ran.size());
        dispatcher.flush();
        assertEquals("x", ran.get(3));
        ShadowLooper.idleMainLooper();
        // Idling the looper after flush does not run the task a second time.
        assertEquals(4, ran.size());
    }
}
