/*
 * Measures how long tracing has run on the current calendar day and checks it against a daily
 * limit, which defaults to two hours. The total is saved in the default SharedPreferences under
 * the prefix plus the yyyyMMdd date. init loads the day's total, start sets the resume mark,
 * canTrace and updateElapsedTime add the time since that mark, and stop adds it and saves it. init
 * must run first, because stop and getSavedTime build their key from currentDate.
 */
package com.didi.vdr.TraceSensorData;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TraceTimeManger {

    private static TraceTimeManger instance = null;

    private final Context context;

    private final SharedPreferences preferences;
    /**
     * This one editor is shared, so the key removals made in init stay pending until apply in
     * stop.
     */
    private final SharedPreferences.Editor editor;

    private final String dateKeyPrefix = "vdr_trace_date:";

    /**
     * 7,200,000 ms.
     */
    private long maxTraceTime = 2 * 60 * 60 * 1000L;
    private long accumulatedTime;
    private long lastResumeTime;
    private String currentDate = null;
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");

    private TraceTimeManger(Context context) {
        this.context = context.getApplicationContext();
        preferences = PreferenceManager.getDefaultSharedPreferences(this.context);
        editor = preferences.edit();
    }

    static TraceTimeManger getInstance(Context context) {
        if (instance == null) {
            synchronized (TraceTimeManger.class) {
                if (instance == null) {
                    instance = new TraceTimeManger(context);
                }
            }
        }
        return instance;
    }

    void setMaxTraceTime(long maxTraceTime) {
        // A negative value is ignored. A value of 0 lets canTrace pass only while the accumulated
        // time is still exactly zero.
        if (maxTraceTime >= 0) this.maxTraceTime = maxTraceTime;
    }

    void init() {
        // canTrace calls this again when the day has changed, so each day counts from its own key.
        currentDate = dateFormat.format(new Date());
        String key = dateKeyPrefix + currentDate;
        if (!preferences.contains(key)) {
            accumulatedTime = 0L;
            // For a day with no entry, all stored trace-date keys are removed. This takes
            // effect with the next apply in stop().
            for (String storedKey : preferences.getAll().keySet()) {
                if (storedKey.startsWith(dateKeyPrefix)) editor.remove(storedKey);
            }
        } else {
            accumulatedTime = preferences.getLong(key, 0L);
            Log.d("vdr_trace", "--------> init:" + accumulatedTime + " <--------");
        }
    }

    void start() {
        lastResumeTime = System.currentTimeMillis();
        Log.d("vdr_trace", "--------> start:" + accumulatedTime + " <--------");
    }

    void stop() {
        updateElapsedTime();
        editor.putLong(dateKeyPrefix + currentDate, accumulatedTime).apply();
        Log.d("vdr_trace", "--------> stop:" + accumulatedTime + " <--------");
    }

    /**
     * Moves the mark to now, so the same interval is never added twice.
     */
    void updateElapsedTime() {
        long now = System.currentTimeMillis();
        accumulatedTime += (now - lastResumeTime);
        lastResumeTime = now;
    }

    /**
     * On a date change, init resets the total if the new day has no saved key, and the time since
     * the last mark then counts toward the new day. Example: with a max of 7,200,000, an
     * accumulated 7,199,000 and 1,500 ms since the mark, the total becomes 7,200,500 and this
     * returns false.
     */
    boolean canTrace(){
        if (!dateFormat.format(new Date()).equals(currentDate)) init();
        updateElapsedTime();
        Log.d("vdr_trace", "--------> can trace ?:" + accumulatedTime + " <--------");
        return accumulatedTime <= maxTraceTime;
    }

    /**
     * Reads the saved value only, so time run since the last stop is not included.
     */
    long getSavedTime(){
        return preferences.getLong(dateKeyPrefix + currentDate, 0L);
    }
}
