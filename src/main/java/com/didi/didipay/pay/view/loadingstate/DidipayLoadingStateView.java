/*
 * Shows either a spinner or a check mark above one line of text, and switches between them by
 * state. The view starts in the loading state, with the spinner showing and the mark hidden.
 */
package com.didi.didipay.pay.view.loadingstate;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The wallet's waiting state: a spinner while loading, a check once done, and a line of text.
 */
public class DidipayLoadingStateView extends LinearLayout {

    public enum State {
        LOADING_STATE, SUCCESS_STATE
    }

    private final ProgressBar progressBar;
    private final TextView successMark;
    private final TextView text;
    /**
     * Mirrors the last changeState call, so callers can ask which of the two is showing without
     * checking visibilities.
     */
    private State state = State.LOADING_STATE;

    public DidipayLoadingStateView(Context context) {
        this(context, null);
    }

    public DidipayLoadingStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        progressBar = new ProgressBar(context);
        successMark = new TextView(context);
        successMark.setText("\u2713");
        successMark.setVisibility(GONE);
        text = new TextView(context);
        addView(progressBar);
        addView(successMark);
        addView(text);
    }

    public void changeState(State state) {
        this.state = state;
        // After this call exactly one of the spinner and the mark is visible, because the two enum
        // values map to opposite visibilities.
        progressBar.setVisibility(state == State.LOADING_STATE ? VISIBLE : GONE);
        successMark.setVisibility(state == State.SUCCESS_STATE ? VISIBLE : GONE);
    }

    public State getState() {
        return state;
    }

    public void setText(String value) {
        text.setText(value);
    }

    public CharSequence getText() {
        return text.getText();
    }
}
