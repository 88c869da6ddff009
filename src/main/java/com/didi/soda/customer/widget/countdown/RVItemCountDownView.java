/*
 * Shows an hour, minute and second countdown to a server-clock timestamp, given in seconds, in
 * three inflated text views. It is meant for list items. The timer runs only while the window is
 * visible and focused with a positive timestamp. Visibility and focus callbacks, together with
 * setTimeStamp, start or cancel it. startTimer always cancels any existing timer before creating
 * one, so one timer at most is held. The view turns INVISIBLE once the timestamp has passed or the
 * countdown ends.
 */
package com.didi.soda.customer.widget.countdown;

import android.content.Context;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.didi.app.nova.foundation.logger.LoggerService;
import com.didi.sdk.logging.Logger;
import com.didi.soda.customer.R;
import com.didi.soda.customer.rpc.ServerClock;

public class RVItemCountDownView extends LinearLayout {

    private static Logger logger = LoggerService.getLogger("RVItemCountDownView");

    private TextView hourView;

    private TextView minuteView;

    private TextView secondView;

    /**
     * Target end time in server seconds; zero or less means no countdown.
     */
    private long timeStamp;

    /**
     * start and cancel are synchronized and the field is volatile so both see the latest timer.
     */
    private volatile CountDownTimer timer;

    public static final int TICK_INTERVAL = 1000;

    /**
     * Ticks skip text updates while this is false.
     */
    private boolean windowVisible;

    public RVItemCountDownView(Context context) {
        super(context);
        initViews(context);
    }

    public RVItemCountDownView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        inflate(context, R.layout.widget_rv_item_countdown, this);

        hourView = (TextView) findViewById(R.id.count_down_hour_textView);
        minuteView = (TextView) findViewById(R.id.count_down_minute_textView);
        secondView = (TextView) findViewById(R.id.count_down_second_textView);
    }

    public void setTimeStamp(long stamp) {
        timeStamp = stamp;

        // A cleared timestamp stops ticking but leaves the current digits and visibility as they
        // are.
        if (timeStamp <= 0) {
            // 时间戳消失，cancel timer
            cancelTimer();
        } else if (windowVisible && timeStamp > 0) {
            startTimer();
        }
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Updated before the branches, so a VISIBLE window with no timestamp still records
        // visibility without starting a timer.
        windowVisible = visibility == VISIBLE;
        if (visibility == VISIBLE && timeStamp > 0) {
            logger.debug("visible:" + getId() + " time:" + timeStamp);

            windowVisible = true;
            startTimer();
        } else if (INVISIBLE == visibility || GONE == visibility) {
            logger.debug("invisible:" + getId() + " time:" + timeStamp);

            windowVisible = false;
            cancelTimer();
        }
    }


    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);

        // Losing focus cancels the timer even while the window stays visible; regaining focus
        // recreates it from the current server time.
        if (hasWindowFocus && timeStamp > 0) {
            logger.debug("onWindowFocusChanged true:" + getId() + " time:" + timeStamp);
            startTimer();
        } else {
            logger.debug("onWindowFocusChanged false:" + getId() + " time:" + timeStamp);
            cancelTimer();
        }
    }


    private synchronized void startTimer() {
        if (0 < timeStamp) {
            // 1.时间传 0 不显示，
            // 2.时间戳 < 服务器时间，消失
            // 3.时间 > 0 开始计时
            long nowTime = ServerClock.currentTimeAtSeconds();


            // An already-passed timestamp hides the view instead of counting.
            if (nowTime > timeStamp) {
                cancelTimer();

                this.setVisibility(INVISIBLE);
            } else {
                long timeCountdown = timeStamp - nowTime;

                // Only INVISIBLE, the state this class sets, is undone; a GONE view stays GONE.
                if (getVisibility() == INVISIBLE) {
                    this.setVisibility(VISIBLE);
                }

                logger.debug("time countdown:" + timeCountdown);

                cancelTimer();
                timer = new CountDownTimer(timeCountdown * 1000, TICK_INTERVAL) {

                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (windowVisible) {
                            // Example: 3725000 ms is 3725 s, giving m=62 and s=5, then h=1 and
                            // m=2, shown as 01, 02, 05.
                            int m = (int) ((millisUntilFinished / 1000) / 60);
                            int s = (int) ((millisUntilFinished / 1000) % 60);

                            int h = 0;
                            // Hours are split out only when minutes reach 60. Hours are not
                            // capped, so 100 hours or more shows three digits.
                            if (m >= 60) {
                                h = m / 60;
                                m = m % 60;
                            }

                            setTimeText(h, m, s);
                        }
                    }

                    @Override
                    public void onFinish() {
                        // The final tick leaves the last digits, and the view is hidden rather
                        // than showing zero.
                        setVisibility(INVISIBLE);
                    }
                };

                timer.start();
            }
        }
    }

    private synchronized void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    private void setTimeText(int h, int m, int s) {
        // %02d pads single digits to two places.
        String hour = String.format("%02d", h);
        hourView.setText(hour);
        String minute = String.format("%02d", m);
        minuteView.setText(minute);
        String second = String.format("%02d", s);
        secondView.setText(second);
    }


    public interface RVItemCountDownListener {
        void onCountDownEnd();
    }

}
