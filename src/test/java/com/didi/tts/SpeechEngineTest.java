/*
 * Tests a text-to-speech engine singleton under Robolectric, together with its priority queue.
 * Engine tests call init with the application and 1, hand PlayData items to play, and poll
 * isPlaying to see speech start and finish. tearDown clears the logger and releases the engine, so
 * no test inherits another's state. The queue test works on a TTSTask alone: items come out by
 * priority, in the order added within one priority, and removed items are skipped.
 */
package com.didi.tts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.didi.tts.queue.TTSTask;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SpeechEngineTest {

    @After
    public void tearDown() {
        // Removes the capturing logger that textIsSpokenThroughTheSynthesizer installs.
        Logger.DEFAULT_LOGGER.setLogger(null);
        // Releases the singleton, so every test's init runs on a released engine.
        SpeechEngine.getInstance().release();
    }

    @Test
    public void textIsSpokenThroughTheSynthesizer() throws Exception {
        final List<String> log = Collections.synchronizedList(new ArrayList<String>());
        // Every logged message is kept in the list, so the line the engine logs before playing can
        // be checked.
        Logger.DEFAULT_LOGGER.setLogger(new Logger() {
            @Override
            public void setLogger(Logger l) {
            }

            @Override
            public void log(String tag, String msg) {
                log.add(msg);
            }
        });
        SpeechEngine engine = SpeechEngine.getInstance();
        engine.init(RuntimeEnvironment.getApplication(), 1);
        assertTrue(engine.isDiDiAudio());
        PlayData data = new PlayData();
        data.data = "前方路口右转";
        engine.play(data);

        // Playback must first start, then end, within the polling window.
        assertTrue(waitFor(engine, true));
        assertTrue(waitFor(engine, false));
        // The whole log is the failure message, so a mismatch shows what was logged instead.
        assertTrue(log.toString(), log.contains("tts: 马上要播放的数据前方路口右转 rawId 0"));
    }

    @Test
    public void textAfterAClipThatCannotPlayIsSpoken() throws Exception {
        SpeechEngine engine = SpeechEngine.getInstance();
        engine.init(RuntimeEnvironment.getApplication(), 1);
        PlayData clip = new PlayData();
        // A clip with rawId 1 that cannot play; the text queued after it must still start playing.
        clip.rawId = 1;
        engine.play(clip);
        engine.play(item("到达目的地", PlayData.TtsPriority.NORMAL_PRIORITY));
        assertTrue(waitFor(engine, true));
    }

    @Test
    public void speechGoesOnAfterAChainEndingInAnEmptyItem() throws Exception {
        SpeechEngine engine = SpeechEngine.getInstance();
        engine.init(RuntimeEnvironment.getApplication(), 1);
        PlayData first = item("前方", PlayData.TtsPriority.NORMAL_PRIORITY);
        // The chain's second item has no text; after the chain ends, the engine must go idle and
        // still accept the next item.
        first.next = new PlayData();
        engine.play(first);
        assertTrue(waitFor(engine, true));
        assertTrue(waitFor(engine, false));
        engine.play(item("右转", PlayData.TtsPriority.NORMAL_PRIORITY));
        assertTrue(waitFor(engine, true));
    }

    @Test
    public void queueGivesHighBeforeMiddleBeforeNormal() throws Exception {
        TTSTask task = new TTSTask();
        task.add(item("normal", PlayData.TtsPriority.NORMAL_PRIORITY));
        task.add(item("high", PlayData.TtsPriority.HIGH_PRIORITY));
        PlayData middle = item("middle", PlayData.TtsPriority.MIDDLE_PRIORITY);
        task.add(middle);
        task.add(item("high2", PlayData.TtsPriority.HIGH_PRIORITY));

        // Added as normal, high, middle, high2: the two high items come out first in the order
        // added, middle is removed while still queued, then normal, and the empty queue gives
        // null.
        assertEquals("high", task.get().data);
        assertEquals("high2", task.get().data);
        assertTrue(task.remove(middle));
        assertEquals("normal", task.get().data);
        assertEquals(null, task.getTts());
    }

    @Test
    public void emptyRequestsAreDropped() {
        SpeechEngine engine = SpeechEngine.getInstance();
        engine.init(RuntimeEnvironment.getApplication(), 1);
        // A PlayData with no text and an empty high-priority string are both dropped, leaving the
        // engine idle.
        engine.play(new PlayData());
        engine.playHighPriority("", 0);
        assertFalse(engine.isPlaying());
    }

    private static PlayData item(String text, PlayData.TtsPriority priority) {
        PlayData data = new PlayData();
        data.data = text;
        data.priority = priority;
        return data;
    }

    /**
     * Polls up to 300 times, 10 ms apart, and returns true as soon as isPlaying matches; false
     * after roughly 3 seconds.
     */
    private static boolean waitFor(SpeechEngine engine, boolean playing) throws InterruptedException {
        for (int i = 0; i < 300; i++) {
            if (engine.isPlaying() == playing) {
                return true;
            }
            Thread.sleep(10);
        }
        return false;
    }
}
