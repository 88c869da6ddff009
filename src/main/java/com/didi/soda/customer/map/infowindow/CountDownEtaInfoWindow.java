/*
 * Shows a map info window with a circular countdown ring and a styled title, both driven by an
 * Android CountDownTimer. configure stores the total count, the starting remaining seconds, the
 * step and a listener, then builds the timer and marks the view running; start draws the first
 * frame and starts the timer. Each tick updates remainingSeconds, redraws through refresh and
 * passes the value to the listener. On finish the listener gets zero and stop(true) draws once
 * more, cancels the timer and reports onFinish. refresh draws nothing unless running is true, so
 * title changes made before configure or after stop stay off screen until the next configure.
 */
package com.didi.soda.customer.map.infowindow;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.didi.app.nova.support.util.DisplayUtils;
import com.didi.soda.customer.R;
import com.didi.soda.customer.map.timer.TimerListener;
import com.didi.soda.customer.map.bounds.RouteNote;
import com.didi.soda.customer.map.text.SpanTextBuilder;
import com.didi.soda.customer.widget.map.CircleProgressBar;

import java.util.ArrayList;
import java.util.List;

public final class CountDownEtaInfoWindow extends RelativeLayout implements CountDownController {

    public static final int DEFAULT_COUNT = 1;

    private Context context;

    private Resources resources;

    private CircleProgressBar countDownProgressBar;

    private TextView titleView;

    /**
     * Seconds left, set by each tick and shown as minutes and seconds by refresh.
     */
    private int remainingSeconds;

    /**
     * Total countdown length in seconds; refresh divides by it to get the progress share.
     */
    private int count;

    private int interval;

    /**
     * Set by configure and cleared by stop; refresh does nothing while it is false.
     */
    private boolean running = false;

    private SpanTextBuilder titleBuilder;

    /**
     * Segments drawn in order by refresh, with null entries skipped. This is the list passed to
     * setTitleList, kept by reference, so the append methods add to the caller's list.
     */
    private List<SpanTextBuilder.Segment> titleList;

    private TimerListener callback;

    private CountDownTimer timer;

    /**
     * Pads a number to two digits for the ring text: 7 gives "07", 12 stays "12".
     */
    public String padTwoDigits(int n) {
        if (n < 10) {
            return "0" + n;
        } else {
            return Integer.toString(n);
        }
    }

    public CountDownEtaInfoWindow(Context context) {
        super(context);
        initView(context);
    }

    public CountDownEtaInfoWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CountDownEtaInfoWindow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CountDownEtaInfoWindow(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    /**
     * Inflates the layout into this view, styles the ring with fixed colors and sp/dp sizes, and
     * installs the default waiting title. That title is not drawn yet because running is still
     * false.
     */
    private void initView(Context context) {

        inflate(context, R.layout.info_window_oneline_count_down_eta, this);
        this.context = context;
        this.resources = context.getResources();
        countDownProgressBar = (CircleProgressBar) findViewById(R.id.count_down);
        titleView = (TextView) findViewById(R.id.title);

        titleBuilder = new SpanTextBuilder(context);

        countDownProgressBar.setCircleColor(resources.getColor(R.color.customer_color_FFF6F2));
        countDownProgressBar.setProgressColor(resources.getColor(R.color.customer_color_FC9153));
        countDownProgressBar.setProgressTextSize(DisplayUtils.sp2px(getContext(), 10));
        //eta text
        countDownProgressBar.setProgressTextColor(resources.getColor(R.color.customer_color_FC9153));
        countDownProgressBar.setLineColor(resources.getColor(R.color.customer_color_FC9153));
        countDownProgressBar.setLineWidth(DisplayUtils.dip2px(getContext(), 1));
        countDownProgressBar.setProgressWidth(DisplayUtils.dip2px(getContext(), 3));
        countDownProgressBar.setStartAngle(-90);

        setTitleText(context.getString(R.string.customer_order_rider_wait));
    }

    @Override
    public void configure(int countdownSeconds, int currentSeconds, int step, TimerListener callback) {

        // Zero or below is rejected because count becomes the divisor in refresh.
        if (countdownSeconds <= 0) {
            throw new RuntimeException("Count must be bigger than 0");
        }

        this.count = countdownSeconds;
        this.interval = step;
        this.callback = callback;
        this.remainingSeconds = currentSeconds;

        // CountDownTimer works in milliseconds, so both values are scaled by 1000. The length is
        // the remaining seconds, not the full count, so a countdown can resume part way: count
        // 600, currentSeconds 300 and step 1 give a 300000 ms timer ticking every 1000 ms.
        timer = new CountDownTimer(remainingSeconds * 1000, step * 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates, so 4999 ms left reads as 4 seconds.
                remainingSeconds = (int) (millisUntilFinished / 1000);
                refresh();
                if (CountDownEtaInfoWindow.this.callback != null) {
                    CountDownEtaInfoWindow.this.callback.onTick(remainingSeconds);
                }
            }

            @Override
            public void onFinish() {
                // The last tick may not land on zero, so the listener gets an explicit zero before
                // stop(true) redraws and reports finish.
                remainingSeconds = 0;
                if (CountDownEtaInfoWindow.this.callback != null) {
                    CountDownEtaInfoWindow.this.callback.onTick(remainingSeconds);
                }
                stop(true);
            }
        };

        // Must be true before start, or start's first refresh would draw nothing.
        this.running = true;

    }

    /**
     * Requires configure first, because it starts the timer that configure creates. The refresh
     * here draws the starting state before the first tick arrives.
     */
    @Override
    public void start() {
        refresh();
        timer.start();
    }

    @Override
    public void stop(boolean notifyFinish) {
        // Runs while running is still true, so the last remaining value stays on screen after the
        // stop.
        refresh();
        if (timer != null) {
            timer.cancel();
        }
        if (notifyFinish && callback != null) {
            callback.onFinish();
        }
        this.running = false;
    }

    /**
     * Replaces the countdown without reporting finish to the listener, and keeps the current
     * listener.
     */
    public void restart(int countdownSeconds, int currentSeconds, int step) {
        stop(false);
        running = false;
        configure(countdownSeconds, currentSeconds, step, callback);
        start();
    }

    public CircleProgressBar getCountDownProgressBar() {
        return countDownProgressBar;
    }

    /**
     * Wraps the text in one 12sp segment in the default title color, replacing the whole title
     * list.
     */
    public CountDownEtaInfoWindow setTitleText(CharSequence titleText) {
        List<SpanTextBuilder.Segment> segmentList = new ArrayList<>();
        segmentList.add(new SpanTextBuilder.Segment(titleText, DisplayUtils.sp2px(getContext(), 12), resources.getColor(R.color.customer_color_33)));
        setTitleList(segmentList);
        return this;
    }

    public CountDownEtaInfoWindow setTitleList(List<SpanTextBuilder.Segment> titleList) {
        this.titleList = titleList;
        refresh();
        return this;
    }

    /**
     * Both append methods add to the current title list; construction installs one through
     * setTitleText.
     */
    public CountDownEtaInfoWindow appendTitles(List<SpanTextBuilder.Segment> temp) {
        titleList.addAll(temp);
        refresh();
        return this;
    }

    public CountDownEtaInfoWindow appendTitle(SpanTextBuilder.Segment temp) {
        titleList.add(temp);
        refresh();
        return this;
    }

    public List<SpanTextBuilder.Segment> getTitleList() {
        return titleList;
    }

    /**
     * Progress is the elapsed percent. With count 600 and 300 seconds left, 300 * 100 / 600 = 50,
     * and 100 - 50 = 50.
     */
    private void refresh() {
        if (running) {
            int remainingMinute = remainingSeconds / 60;
            int remainingSecond = remainingSeconds % 60;
            // elapsed share of the count, in percent
            float progress = 100f - remainingSeconds * 100f / count % 101f;
            countDownProgressBar.setProgress(progress);
            // The ring text is the padded minutes followed directly by the padded seconds.
            countDownProgressBar.setProgressText(padTwoDigits(remainingMinute) + "" + padTwoDigits(remainingSecond) + "");
            countDownProgressBar.invalidate();

            // Rebuilds the title from scratch on each refresh, so segments are not duplicated.
            titleBuilder.clear();
            if (titleList != null && titleList.size() > 0) {
                for (SpanTextBuilder.Segment segment : titleList) {
                    if (segment != null) {
                        titleBuilder.append(segment);
                    }
                }
            }
            titleView.setText(titleBuilder.build());
        }
    }

    /**
     * Ignores null. Otherwise it replaces the title with the route note's title built at 14sp,
     * passed through setTitleText.
     */
    public void setData(RouteNote data) {
        if (data != null) {
            setTitleText(new SpanTextBuilder(getContext())
                            .append(data.getTitle(), DisplayUtils.sp2px(getContext(), 14), R.color.customer_color_FF333333)
                            .build()
            );
        }
    }
}
