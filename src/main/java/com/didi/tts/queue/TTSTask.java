/*
 * Holds speech items in three priority deques and hands them out highest priority first. Producers
 * call add, which files an item by its priority and signals notEmpty. A consumer calls get, which
 * blocks on that condition until getTts can poll something. remove and clear act on the deques
 * directly.
 */
package com.didi.tts.queue;

import com.didi.hotpatch.Hack;
import com.didi.tts.Logger;
import com.didi.tts.PlayData;

import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class TTSTask {
    private static final String TAG = "ttstask";

    private Lock lock = new ReentrantLock();
    /**
     * get awaits this condition and add signals it, so both must hold lock.
     */
    private final Condition notEmpty = lock.newCondition();

    // 高优先级队列
    private LinkedBlockingDeque<PlayData> highQueue;
    // 中优先级队列
    private LinkedBlockingDeque<PlayData> middleQueue;
    // 普通优先级队列
    private LinkedBlockingDeque<PlayData> normalQueue;

    public TTSTask() {
        highQueue = new LinkedBlockingDeque<>();
        middleQueue = new LinkedBlockingDeque<>();
        normalQueue = new LinkedBlockingDeque<>();
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    /**
     * 移除某一语音
     */
    public boolean remove(PlayData tts) {
        // The search stops at the first deque that held the item, so each call removes at most one
        // copy.
        return highQueue.remove(tts) || middleQueue.remove(tts) || normalQueue.remove(tts);
    }

    public void clear() {
        highQueue.clear();
        middleQueue.clear();
        normalQueue.clear();
    }

    /**
     * Does not block. It polls high, then middle, then normal, and returns null when all three are
     * empty. For example, with one middle and two normal items queued, the middle item comes out
     * first.
     */
    public PlayData getTts() {
        PlayData tts = highQueue.poll();
        if (tts == null) {
            tts = middleQueue.poll();
        }

        if (tts == null) {
            tts = normalQueue.poll();
        }

        Logger.DEFAULT_LOGGER.log(TAG, "tts 取出来的数据 " + tts);

        return tts;
    }

    /**
     * 加到队列中
     */
    public void add(PlayData tts) {
        lock.lock();
        try {
            switch (tts.priority) {
                case HIGH_PRIORITY:
                    highQueue.add(tts);
                    Logger.DEFAULT_LOGGER.log(TAG, "add high: " + tts.data);
                    break;
                case MIDDLE_PRIORITY:
                    middleQueue.add(tts);
                    Logger.DEFAULT_LOGGER.log(TAG, "add middle: " + tts.data);
                    break;
                case NORMAL_PRIORITY:
                    normalQueue.add(tts);
                    Logger.DEFAULT_LOGGER.log(TAG, "add normal: " + tts.data);
                    break;
            }
            // Wakes one waiting get. An item whose priority matches no case is not queued, so the
            // woken get finds nothing and waits again.
            notEmpty.signal();
        } finally {
            lock.unlock();
        }
    }

    public synchronized PlayData get() throws InterruptedException {
        lock.lock();
        try {
            //数据为空就阻塞
            PlayData tts;
            // This is a loop rather than a single check because a wakeup can find the deques empty
            // again.
            while ((tts = getTts()) == null) {
                Logger.DEFAULT_LOGGER.log(TAG, "tts: play is null data" + tts);
                notEmpty.await();
            }

            Logger.DEFAULT_LOGGER.log(TAG, "tts: 马上要播放的数据" + tts.data + " rawId " + tts.rawId);

            return tts;
        } finally {
            lock.unlock();
        }
    }
}
