/*
 * Builds the error layout in code, without inflating a layout file: a vertical column holding the
 * icon, the message, and a row with cancel followed by confirm. Texts and button visibility come
 * from the Config passed to setupView. Clicks go to whichever ClickListener is set when the click
 * happens, so setupView and setFailViewClickListener can be called in any order and more than
 * once.
 */
package com.didi.didipay.pay.view.errorstate;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The wallet's error state: icon, message and a confirm button, with a cancel button unless the config asks
 * for a single one.
 */
public class DidipayErrorStateView extends LinearLayout {

    /**
     * Receives the two button clicks; clicks made while no listener is set are dropped.
     */
    public interface ClickListener {
        void onCancel();

        void onConfirm();
    }

    /**
     * Plain holder that is read once per setupView call; later edits to it only show after
     * setupView runs again.
     */
    public static class Config {
        public int icon;
        public String message;
        public String confirmText;
        public String cancelText;
        public boolean singleButton;
    }

    private final ImageView iconView;
    private final TextView messageText;
    private final TextView cancelButton;
    private final TextView confirmButton;
    private ClickListener listener;

    public DidipayErrorStateView(Context context) {
        this(context, null);
    }

    public DidipayErrorStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        iconView = new ImageView(context);
        messageText = new TextView(context);
        LinearLayout buttons = new LinearLayout(context);
        cancelButton = new TextView(context);
        confirmButton = new TextView(context);
        // Both buttons get width 0 and weight 1, so they split the row in half; when cancel is
        // GONE its weight stops counting and confirm fills the whole row.
        buttons.addView(cancelButton, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(confirmButton, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(iconView);
        addView(messageText);
        addView(buttons, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // The listener field is read inside the click, not captured here, so a listener set later
        // still gets clicks and a null listener makes clicks do nothing.
        cancelButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
        confirmButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });
    }

    public void setupView(Config config) {
        // An icon of 0 keeps whatever image is already shown, so a view reused without an icon
        // still shows the previous one; config must not be null.
        if (config.icon != 0) {
            iconView.setImageResource(config.icon);
        }
        messageText.setText(config.message);
        confirmButton.setText(config.confirmText);
        cancelButton.setText(config.cancelText);
        cancelButton.setVisibility(config.singleButton ? GONE : VISIBLE);
    }

    public void setFailViewClickListener(ClickListener listener) {
        this.listener = listener;
    }
}
