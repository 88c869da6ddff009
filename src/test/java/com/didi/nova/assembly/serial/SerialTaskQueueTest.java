/*
 * Exercises SerialTaskQueue ordering through Step tasks that write events into a shared list from
 * the work thread and from the main thread. Each Step blocks on a latch in onWorkThread, so a test
 * can hold a task "running" while it appends others, then release it and wait with waitFor until a
 * given event appears. waitFor idles the Robolectric main looper while it polls, which is what
 * lets the onMainThread and onCancel callbacks run. The final event list, in order, is the
 * assertion.
 */
package com.didi.nova.assembly.serial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.didi.app.nova.foundation.net.SFRpcException;
import com.didi.soda.customer.rpc.callback.RpcCallback;
import com.didi.soda.customer.rpc.callback.RpcFuture;
import com.didi.soda.customer.rpc.task.RpcAsyncTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Tasks of one queue run one after the other; the append modes decide what happens to tasks still waiting.
 */
@RunWith(RobolectricTestRunner.class)
public class SerialTaskQueueTest {

    /**
     * Synchronized because the work thread and the main thread both append to it.
     */
    private final List<String> events = Collections.synchronizedList(new ArrayList<String>());

    /**
     * Records name.work after its latch opens, then name.main or name.cancel, depending on what
     * the queue calls.
     */
    private class Step extends SerialTask {
        final String name;
        final CountDownLatch gate;

        Step(String name, CountDownLatch gate) {
            this.name = name;
            this.gate = gate;
        }

        @Override
        public void onWorkThread() {
            try {
                // Bounded at 5 s so that a latch which is never counted down cannot hang the test;
                // the event is recorded either way.
                gate.await(5, TimeUnit.SECONDS);
            } catch (InterruptedException ignored) {
            }
            events.add(name + ".work");
        }

        @Override
        public void onMainThread() {
            events.add(name + ".main");
        }

        @Override
        public void onCancel() {
            events.add(name + ".cancel");
        }
    }

    /**
     * Polls for up to 5 s, idling the main looper between checks so that queued main-thread
     * callbacks run, then fails with the whole list if the event never appeared.
     */
    private void waitFor(String event) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (!events.contains(event) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        assertTrue(event + " in " + events, events.contains(event));
    }

    /**
     * A doRequest that throws must reach onRpcFailure, and must not reach onRpcSuccess.
     */
    @Test
    public void rpcTaskHandsItsFailureToTheCallbackOnTheMainThread() throws Exception {
        final Thread main = Thread.currentThread();
        new SerialTaskQueue().append(new RpcAsyncTask<String>(new RpcCallback<String>() {
            @Override
            public void onRpcSuccess(String data, long serviceTime) {
                events.add("success");
            }

            @Override
            public void onRpcFailure(SFRpcException e) {
                // Records which thread delivered the failure, so a call off the main thread shows
                // up as a different event.
                events.add(Thread.currentThread() == main ? "failure" : "failure off main");
            }
        }) {
            @Override
            protected RpcFuture<String> doRequest() throws Exception {
                throw new IllegalStateException("down");
            }
        }, SerialTaskQueue.AppendMode.Normal);
        waitFor("failure");
        // Exactly one event: no success call and no second failure.
        assertEquals(Collections.singletonList("failure"), events);
    }

    /**
     * Task a holds the queue on its gate, b waits behind it, and c arrives with ReplaceStrict.
     */
    @Test
    public void replaceStrictCancelsWaitingTasksAndRunsAfterTheRunningOne() throws Exception {
        CountDownLatch gate = new CountDownLatch(1);
        // A count of zero makes await return at once, so these tasks never block.
        CountDownLatch open = new CountDownLatch(0);
        SerialTaskQueue queue = new SerialTaskQueue();
        queue.append(new Step("a", gate), SerialTaskQueue.AppendMode.Normal);
        queue.append(new Step("b", open), SerialTaskQueue.AppendMode.Normal);
        // b is cancelled right away, before a has done its work, while a is allowed to finish and
        // c runs after it.
        queue.append(new Step("c", open), SerialTaskQueue.AppendMode.ReplaceStrict);
        gate.countDown();
        waitFor("c.main");
        // b.cancel comes first because it happens at append time, while a is still blocked.
        assertEquals(java.util.Arrays.asList("b.cancel", "a.work", "a.main", "c.work", "c.main"), events);
    }

    /**
     * With a running, b is appended with DiscardStrict and then replaced by c.
     */
    @Test
    public void discardStrictDropsTheWaitingTaskForTheNewOne() throws Exception {
        CountDownLatch gate = new CountDownLatch(1);
        CountDownLatch open = new CountDownLatch(0);
        SerialTaskQueue queue = new SerialTaskQueue();
        queue.append(new Step("a", gate), SerialTaskQueue.AppendMode.Normal);
        queue.append(new Step("b", open), SerialTaskQueue.AppendMode.DiscardStrict);
        queue.append(new Step("c", open), SerialTaskQueue.AppendMode.DiscardStrict);
        gate.countDown();
        waitFor("c.main");
        // Appended after c finished, so the queue is idle and d runs normally.
        queue.append(new Step("d", open), SerialTaskQueue.AppendMode.DiscardStrict);
        waitFor("d.main");
        // b waited when c came and was dropped without a callback: the newest request wins
        assertEquals(java.util.Arrays.asList("a.work", "a.main", "c.work", "c.main", "d.work", "d.main"), events);
    }

    /**
     * release cancels both the running task and the waiting one, and a task appended afterwards
     * never runs.
     */
    @Test
    public void releaseCancelsTheRunningTaskInsteadOfFinishingIt() throws Exception {
        CountDownLatch gate = new CountDownLatch(1);
        SerialTaskQueue queue = new SerialTaskQueue();
        queue.append(new Step("a", gate), SerialTaskQueue.AppendMode.Normal);
        queue.append(new Step("b", gate), SerialTaskQueue.AppendMode.Normal);
        // Called while a is blocked on the gate and b is waiting.
        queue.release();
        // Appended after release; it produces no event at all.
        queue.append(new Step("c", gate), SerialTaskQueue.AppendMode.Normal);
        gate.countDown();
        waitFor("a.work");
        // Gives a stray a.main or c event time to appear before the list is checked.
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idle();
        // a.work still happens because the work thread finishes once the gate opens, but a.cancel
        // replaces a.main.
        assertEquals(java.util.Arrays.asList("b.cancel", "a.cancel", "a.work"), events);
    }
}
