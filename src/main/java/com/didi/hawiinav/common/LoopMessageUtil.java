/*
 * Watches the main thread for stalls. Each postMsg arms a marker task on the main looper and a
 * stack-capture task on a private worker thread that fires extraDelay milliseconds later. If the
 * main looper runs the marker first, the capture is cancelled, or in dump-stack mode a new round
 * starts at once. If the main thread is still busy when the capture fires, its stack is logged and
 * kept for getStackDump. Nothing runs unless the constructor gets a positive delay, and release
 * ends the worker and disables later postMsg calls.
 */
package com.didi.hawiinav.common;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.didi.hawaii.log.HWLog;
import com.didi.hotpatch.Hack;

public class LoopMessageUtil {

    private Thread mainThread = null;
    private Handler mainHandler = null;

    private HandlerThread workerThread ;
    private Handler workerHandler;

    private int delayTime = -1;
    private int extraDelay = 100;

    private boolean dumpStackMode = false;
    private String stackDump = null;

    /**
     * With a non-positive delay nothing is set up: both handlers stay null, dump-stack mode stays
     * off and postMsg only logs.
     */
    public LoopMessageUtil(boolean dumpStackMode,int postDelayedTime,int dumpExtraDelay){

        if(postDelayedTime>0){
            this.dumpStackMode = dumpStackMode;
            this.delayTime = postDelayedTime;
            this.extraDelay = dumpExtraDelay;
            this.mainThread = Looper.getMainLooper().getThread();
            this.mainHandler = new Handler(Looper.getMainLooper());

            workerThread = new HandlerThread("loop_msg_analysis");
            workerThread.start();
            workerHandler = new Handler(workerThread.getLooper());
        }

        if(Boolean.FALSE)
        {
            try{
                System.out.println(Hack.class);
            }catch (Throwable localThrowable){}
        }
    }

    private Runnable loopTask = new Runnable() {
        {
            if(Boolean.FALSE)
            {
                try{
                    System.out.println(Hack.class);
                }catch (Throwable localThrowable){}
            }
        }

        @Override
        public void run() {
            // Runs on the main thread, so reaching it means the main looper was free within the
            // delay; reposting cancels the pending capture and starts the next round.
            if(dumpStackMode){
                postMsg();
            }else {
                cancelPending();
            }
        }
    };

    private Runnable dumpTask = new Runnable() {
        {
            if(Boolean.FALSE)
            {
                try{
                    System.out.println(Hack.class);
                }catch (Throwable localThrowable){}
            }
        }

        @Override
        public void run() {
            dumpStack();
        }
    };

    /**
     * Runs on the worker thread and reads the main thread's current stack, so the trace shows
     * where the main thread is stuck.
     */
    private void dumpStack(){

        HWLog.d(1,"LoopMessageUtil"," dumpStack message");

        StringBuilder sb = new StringBuilder(2048);
        StackTraceElement[] stackTraces = mainThread.getStackTrace();

        for(StackTraceElement st:stackTraces){
            sb.append(st.toString()).append("\r\n");
        }

        stackDump = sb.toString();
        HWLog.d(1,"LoopMessageUtil",stackDump);

    }

    private void clearStackDump(){
        stackDump = null;
    }

    private void cancelPending(){
        if(workerHandler!=null){
            workerHandler.removeCallbacks(dumpTask);
        }
        if(mainHandler!=null){
            mainHandler.removeCallbacks(loopTask);
        }
    }

    public void stop(){
        HWLog.d(1,"LoopMessageUtil"," stop");

        if(mainHandler!=null)
        mainHandler.removeCallbacksAndMessages(null);
        if(mainHandler!=null)
        workerHandler.removeCallbacksAndMessages(null);
    }

    public void release(){
        HWLog.d(1,"LoopMessageUtil"," release");
        stop();
        if(workerThread!=null){
            workerThread.quit();
            workerThread = null;
        }
        mainHandler =null;
        mainThread = null;
        workerHandler = null;
        // With the delay reset, any later postMsg only logs, since the handlers are gone.
        delayTime = -1;
    }

    public String getStackDump(){
        return stackDump;
    }

    /**
     * Example: delay 1000 and extra 100 put the marker at 1000 ms and the capture at 1100 ms; the
     * capture runs only if the main thread has not reached the marker by then.
     */
    public void postMsg(){

        clearStackDump();

        if(delayTime>0){
            cancelPending();
            if(mainHandler!=null){
                mainHandler.postDelayed(loopTask,delayTime);
            }
            if(workerHandler!=null){
                workerHandler.postDelayed(dumpTask,delayTime+extraDelay);
            }
        }else{
            HWLog.d(1,"LoopMessageUtil"," postMsg fail , DELAYED_TIME <= 0");
        }
    }
}
