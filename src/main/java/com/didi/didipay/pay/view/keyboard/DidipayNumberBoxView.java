/*
 * Draws one cell of a code-entry row in one of three states and blinks a cursor while the cell has
 * input focus. updateState sets the background and which of the cursor and the complete icon is
 * shown, and it starts or stops a self-reposting blink task on the handler. Only STATE_INPUT
 * leaves that task pending. Attach and detach restart and stop it, so a cell taken out of the
 * window stops rescheduling itself. The entered digit is kept separately through setValue and
 * getValue.
 */
package com.didi.didipay.pay.view.keyboard;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.didi.didipay.pay.R;

public class DidipayNumberBoxView extends LinearLayout {
    /**
     * Delay in milliseconds between cursor toggles, which gives one full on-off cycle per second.
     */
    public static final int   TIME_LINE_FLAG = 500;

    public static final int STATE_NORMAL = 1;
    public static final int STATE_INPUT = 2;
    public static final int STATE_COMPLETE = 3;
    /**
     * Public because DidipayNumberboxLayout reads it directly to find the last filled cell.
     */
    public int mCurrentState = STATE_NORMAL;

    private View      rootView;
    private ImageView completeIcon;
    private TextView  cursorLine;

    /**
     * Only stored here; the cell shows completeIcon rather than drawing this digit.
     */
    private String value;

    /**
     * Bound to the Looper of the thread that constructs the view. It is used only for postDelayed,
     * since no messages are sent to it.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    /**
     * Flips the cursor's visibility and reposts itself, so once started it keeps running until
     * removeCallbacks removes it.
     */
    private Runnable cursorBlinkTask = new Runnable() {
        @Override
        public void run() {
            if (cursorLine.getVisibility() == VISIBLE) {
                cursorLine.setVisibility(GONE);
            } else {
                cursorLine.setVisibility(VISIBLE);
            }
            handler.postDelayed(cursorBlinkTask, TIME_LINE_FLAG);
        }
    };

    public DidipayNumberBoxView(Context context) {
        super(context);
        initViews();
    }

    public DidipayNumberBoxView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.didipay_numberbox_item, this);
        rootView = findViewById(R.id.didipay_numberbox_root);
        completeIcon = (ImageView) findViewById(R.id.didipay_numberbox_item_text);
        cursorLine = (TextView) findViewById(R.id.didipay_numberbox_item_line);
    }

    public void updateState(int state) {
        mCurrentState = state;
        // A state outside the three constants is still stored in mCurrentState but leaves the
        // views unchanged.
        switch (mCurrentState) {
            case STATE_NORMAL:
                cursorLine.setVisibility(GONE);
                // Removing the task here matters, because a pending run would otherwise make the
                // cursor visible again on a cell that has left input.
                handler.removeCallbacks(cursorBlinkTask);
                completeIcon.setVisibility(GONE);
                rootView.setBackgroundResource(R.drawable.didipay_numberbox_normal);
                break;

            case STATE_INPUT:
                cursorLine.setVisibility(VISIBLE);
                completeIcon.setVisibility(GONE);
                rootView.setBackgroundResource(R.drawable.didipay_numberbox_focus);
                // keep a single blink task pending
                handler.removeCallbacks(cursorBlinkTask);
                handler.postDelayed(cursorBlinkTask, TIME_LINE_FLAG);
                break;

            case STATE_COMPLETE:
                cursorLine.setVisibility(GONE);
                handler.removeCallbacks(cursorBlinkTask);
                completeIcon.setVisibility(VISIBLE);
                rootView.setBackgroundResource(R.drawable.didipay_numberbox_focus);
                break;

            default:
                break;
        }
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    /**
     * Stops the blink loop. The handler and task are kept so the blink can start again, and a
     * second call does nothing.
     */
    private void releaseCallbacks() {
        if (handler != null && cursorBlinkTask != null) {
            handler.removeCallbacks(cursorBlinkTask);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts the blink loop stopped at detach if the cell still has the cursor.
        if (mCurrentState == STATE_INPUT) {
            handler.removeCallbacks(cursorBlinkTask);
            handler.postDelayed(cursorBlinkTask, TIME_LINE_FLAG);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Without this, the handler queue would keep the task, and through it this detached view,
        // reposting every 500 ms.
        super.onDetachedFromWindow();
        releaseCallbacks();
    }
}
