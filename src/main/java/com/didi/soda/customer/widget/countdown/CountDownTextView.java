/*
 * Shows a countdown as text in a text view, driven by an Android CountDownTimer that is built
 * lazily from the configured duration and tick interval. startCountDown computes the remaining
 * time from a server-clock end time and starts the timer. Each tick formats the remaining
 * milliseconds through CountDownFormatter and pushes the result through setBackgroundSpan into
 * setText. On finish the view shows the zero value and notifies the registered listener once.
 * stopCountDown cancels the timer and drops the listener.
 */
package com.didi.soda.customer.widget.countdown;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.CountDownTimer;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

import com.didi.soda.customer.R;
import com.didi.soda.customer.rpc.ServerClock;
import com.didi.soda.customer.widget.support.BaseTextView;

import java.util.ArrayList;
import java.util.List;

public class CountDownTextView extends BaseTextView {

    private CountDownTimer timer;

    private OnCountDownFinishListener listener;

    public interface OnCountDownFinishListener {
        void onCountDownFinish();
    }

    /**
     * Created empty in initAttributes.
     */
    protected List<PaddedImageSpan> imageSpans;//分割线背景的元素

    protected List<ForegroundColorSpan> colorSpans;//颜色TextSpan

    /**
     * Filled only from the first text passed to setBackgroundSpan.
     */
    protected String[] segments;//按非数字字符拆分出的数字段

    protected char[] units;//分割字符串

    private final String formatMinSec = "mm:ss";
    private final String formatHourMinSec = "HH:mm:ss";

    private final String formatHourMinSecCn = "HH时mm分ss秒";
    private final String formatDayHourMinSecCn = "dd天HH时mm分ss秒";
    private final String formatDayHourMinCn = "dd天HH时mm分";

    /**
     * Default duration; startCountDown replaces it before the timer is built.
     */
    private long totalMillis = 900000;
    private long intervalMillis = 1000;

    private String format = formatMinSec;

    private boolean initialized = false;

    private String currentText = "";

    private boolean running = false;

    /**
     * Never reset, so after one finish no later countdown on this view calls a listener.
     */
    private boolean finished = false;

    public CountDownTextView(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public CountDownTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public CountDownTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CountDownTextView);
        try {
            // Falls back to 15 minutes and a 1 second tick when the attributes are absent.
            totalMillis = a.getInt(R.styleable.CountDownTextView_cap, 15 * 60 * 1000);
            intervalMillis = a.getInt(R.styleable.CountDownTextView_count, 1000);
        } finally {
            if (a != null) {
                a.recycle();
            }
        }
        imageSpans = new ArrayList<PaddedImageSpan>();
        colorSpans = new ArrayList<ForegroundColorSpan>();
    }

    private void updateSegments(String input) {
        segments = splitByNonDigits(input);
        units = extractSeparators(input);
    }

    /**
     * String.split drops trailing empty strings, so "14:59" gives ["14", "59"].
     */
    public String[] splitByNonDigits(String str) {
        return str.split("[^\\d]");
    }

    /**
     * Keeps every non-digit in order, so "14:59" gives [':'].
     */
    public char[] extractSeparators(String str) {
        return str.replaceAll("\\d", "").toCharArray();
    }

    /**
     * Reuses the existing timer while one is held; stopCountDown and onFinish clear it so the next
     * start picks up a fresh totalMillis.
     */
    private CountDownTimer getTimer() {
        if (timer == null) {
            timer = new CountDownTimer(totalMillis, intervalMillis) {

                @Override
                public void onTick(long millisUntilFinished) {
                    // A zero value is left for onFinish to render.
                    if (millisUntilFinished > 0) {
                        currentText = CountDownFormatter.format(millisUntilFinished, format);
                        setBackgroundSpan(currentText);
                    }
                }

                @Override
                public void onFinish() {
                    running = false;
                    // Cleared so a later startCountDown builds a timer with the new duration.
                    timer = null;
                    currentText = CountDownFormatter.format(0, format);
                    setBackgroundSpan(currentText);
                    if (listener != null) {
                        // Guards against notifying twice; the listener is then released so the
                        // view holds no reference to it.
                        if (!finished) {
                            finished = true;
                            listener.onCountDownFinish();
                            listener = null;
                        }
                    }
                }
            };
        }
        return timer;
    }

    public void setBackgroundSpan(String input) {
        // Segments and separators are computed once from the first text; later texts with a
        // different layout do not update them.
        if (!initialized) {
            updateSegments(input);
            initialized = true;
        }
        setText(input);
    }

    public void startCountDown(long startTime) {
        // A second call while running is ignored, so it cannot restart or reset the countdown.
        if (!running) {
            long endTime = startTime * 1000;
            // startTime and the server clock are in seconds. For an end 90 s after now this gives
            // 90000 ms, and a past end gives 0.
            totalMillis = Math.max(0, endTime - ServerClock.currentTimeAtSeconds() * 1000);
            running = true;
            getTimer().start();
        }
    }

    public void stopCountDown() {
        running = false;
        if (timer != null) {
            timer.cancel();
            timer = null;
            // The listener is dropped only when a timer existed.
            listener = null;
        }
    }

    public boolean isRunning() {
        return running;
    }

    public void setListener(OnCountDownFinishListener listener) {
        this.listener = listener;
    }

    public void clearListener() {
        listener = null;
    }
}
