/*
 * Turns play requests into one-at-a-time audio playback using two threads. Requests are posted as
 * messages to a handler on a dedicated HandlerThread. The handler can stop the engine when
 * priority rises, and it adds each item to a TTSTask queue. A single-thread executor runs a loop
 * that takes items from that queue, gives each one to SofaAudioEngine along with a shared lock,
 * starts it, and waits on the lock until the engine reports the chain is done. The send methods
 * return without queuing anything until init has created the handler.
 */
package com.didi.tts;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.didi.hotpatch.Hack;
import com.didi.tts.engine.IPlayNext;
import com.didi.tts.engine.SofaAudioEngine;
import com.didi.tts.queue.TTSTask;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

class TtsPlaybackController implements IPlayNext {

    private static final String TAG = "TtsService";

    /**
     * One thread, so only one playback loop runs at a time. Release casts it to ExecutorService so
     * it can shut it down.
     */
    private Executor executor = Executors.newFixedThreadPool(1);

    private HandlerThread handlerThread = new HandlerThread("TTS", Thread.MAX_PRIORITY);

    private static final int MSG_INIT = 1;
    private static final int MSG_PLAY_DATA = 2;

    private PlaybackHandler handler;

    private SofaAudioEngine audioEngine;

    /**
     * Volatile so the loop thread sees release set it to false. The loop checks it only between
     * items.
     */
    private volatile boolean running = true;

    /**
     * Passed to the engine with each item. The loop waits on it until isChainDone returns true.
     */
    private final Object lock = new Object();

    private TTSTask queue = new TTSTask();

    private PlaybackLoop playLoop = new PlaybackLoop();

    private PlayData currentData;

    TtsPlaybackController() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    class PlaybackHandler extends Handler{

        /**
         * Read and written only on the handler thread, so it needs no locking.
         */
        private PlayData lastData;

        PlaybackHandler(Looper looper) {
            super(looper);
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {}
            }
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case MSG_INIT:
                    // Init sends this message first, so play messages posted normally are handled
                    // after the engine is initialized.
                    audioEngine.init();
                    break;
                case MSG_PLAY_DATA:
                    PlayData data = (PlayData) msg.obj;
                    if(data != null){
                        // 新消息的优先级序号比上一个大，则停止当前播放，并将新的数据放入队列
                        if(lastData != null && data.priority.ordinal() > lastData.priority.ordinal()){
                            // Example: if the previous ordinal is 0 and the new one is 1, the
                            // engine stops, and the new item is still added to the queue below.
                            audioEngine.stop();
                        }
                        Logger.DEFAULT_LOGGER.log(TAG, "handleMessage: " + data.data + data.priority);
                        queue.add(data);
                        // Recorded even when no stop happened, so the next comparison is made
                        // against this item.
                        lastData = data;
                    }
                    break;
            }
        }
    }

    @Override
    public void playNext() {
        // The engine receives this controller as its IPlayNext callback when it is constructed.
        audioEngine.playNext();
    }

    private class PlaybackLoop implements Runnable{

        private PlaybackLoop() {
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {}
            }
        }

        @Override
        public void run() {
            while (running){

                try {
                    // queue.get can throw InterruptedException. shutdownNow in release interrupts
                    // this thread, and the outer catch then returns to the running check, which
                    // release has already set to false.
                    currentData = queue.get();
                    synchronized (lock){
                        // The lock is held from setPlayData through the wait, and wait releases it
                        // only while blocked.
                        audioEngine.setPlayData(currentData, lock);
                        audioEngine.play();
                        Logger.DEFAULT_LOGGER.log(TAG, "mExecutor: wait  " + currentData.data);
                        try {
                            // A finish or stop before this point already ended the chain, so no
                            // wait is needed. An interrupt ends the wait, and the loop moves on.
                            while (!audioEngine.isChainDone()) {
                                lock.wait();
                            }
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void startPlayLoop(){
        // Submitted from init. With one worker thread, a second submitted loop would wait until
        // the first one ends.
        executor.execute(playLoop);
    }

    public void init(Context context, int engineType){
        // The thread must be started before getLooper, which the handler needs.
        handlerThread.start();
        audioEngine = new SofaAudioEngine(this, context, engineType);
        handler = new PlaybackHandler(handlerThread.getLooper());
        // 初始化引擎
        handler.sendEmptyMessage(MSG_INIT);
        startPlayLoop();
    }

    /**
     * 停止当前的播放，并将队列中需要停止的去掉
     * @param data 播放的数据
     */
    public void stopCurrent(PlayData data){
        // Ignored before init. Play messages not yet handled are not in the queue yet, so they are
        // not removed.
        if(data != null && !isEngineMissing()){
            audioEngine.stopCurrent(data);
            queue.remove(data);
        }
    }

    public boolean isPlaying(){
        // Requires init first, because audioEngine is null until then.
        return audioEngine.isPlaying();
    }

    public void stop(){
        if(!isEngineMissing()){
            audioEngine.stop();
        }
    }

    public void release(){
        // Cleared first so the loop stops after its current step. shutdownNow then interrupts a
        // blocked queue.get or lock.wait.
        running = false;
        if(!isEngineMissing()){
            audioEngine.release();
        }
        // Quitting the looper discards play messages that have not been handled yet.
        handlerThread.quit();
        ((ExecutorService) executor).shutdownNow();
    }

    public void clear(){
        // Removes queued items only. Items still waiting as handler messages are added after this.
        queue.clear();
    }

    public void pause(){
        if(!isEngineMissing()){
            audioEngine.pause();
        }
    }

    public void resume(){
        if(!isEngineMissing()){
            audioEngine.resumeSpeaking();
        }
    }

    public void sendText(String msg){
        Logger.DEFAULT_LOGGER.log(TAG, "sendMessage: " + msg);
        // Returns without queuing before init, because init creates the handler.
        if(handler == null){
            return;
        }
        Message message = handler.obtainMessage(MSG_PLAY_DATA);
        // The priority keeps PlayData's default value, and no raw id is set.
        PlayData data = new PlayData();
        data.data = msg;
        message.obj = data;
        handler.sendMessage(message);
    }

    public void sendTextWithRawId(String msg, int rawId){
        if(handler == null){
            return;
        }
        Message message = handler.obtainMessage(MSG_PLAY_DATA);
        PlayData data = new PlayData();
        data.data = msg;
        data.rawId = rawId;
        message.obj = data;
        handler.sendMessage(message);
    }

    public void sendRawId(int rawId){
        if(handler == null){
            return;
        }
        Message message = handler.obtainMessage(MSG_PLAY_DATA);
        PlayData data = new PlayData();
        data.rawId = rawId;
        message.obj = data;
        handler.sendMessage(message);
    }

    public void sendHighPriority(String msg, int rawId){
        if(handler == null){
            return;
        }

        Message message = handler.obtainMessage(MSG_PLAY_DATA);
        PlayData data = new PlayData();
        data.data = msg;
        data.rawId = rawId;
        data.priority = PlayData.TtsPriority.HIGH_PRIORITY;
        message.obj = data;
        // Posted at the front, so it is handled before play messages that are already posted but
        // not yet handled.
        handler.sendMessageAtFrontOfQueue(message);
    }

    public void sendPlayData(PlayData data){
        if(handler == null){
            return;
        }
        Message message = handler.obtainMessage(MSG_PLAY_DATA);
        // The caller's object is posted as is, so it keeps its own priority and fields.
        message.obj = data;
        handler.sendMessage(message);
    }

    private boolean isEngineMissing(){
        return audioEngine == null;
    }

}
