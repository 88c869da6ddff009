/*
 * Numeric, password-masked single-cell edit text that reports delete presses to a listener,
 * including presses on an already empty field, which a text watcher would not see. The framework's
 * input connection is wrapped in an inner wrapper. Key-down DEL events pass through its
 * sendKeyEvent, which calls the listener set by setDelKeyEventListener and then forwards the
 * event. deleteSurroundingText first turns the request into such a DEL event.
 */
package com.didi.didipay.pay.view.codeinput;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.widget.EditText;

@SuppressLint("AppCompatCustomView")
public class DidipayCodeInputEditText extends EditText {

    private OnDelKeyEventListener delKeyListener;

    public DidipayCodeInputEditText(Context context) {
        super(context);
        init();
    }

    public DidipayCodeInputEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DidipayCodeInputEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Digits only, masked like a password; a parent view may later replace this with its own
        // input type.
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        // The wrapper delegates everything to the connection EditText would normally create;
        // passing true marks the wrapper as mutable, meaning its target may be changed later.
        return new DelKeyInputConnection(super.onCreateInputConnection(outAttrs),
                true, this);
    }

    private class DelKeyInputConnection extends InputConnectionWrapper {
        DidipayCodeInputEditText editText;

        public DelKeyInputConnection(InputConnection target, boolean mutable,
                DidipayCodeInputEditText editText) {
            super(target, mutable);
            this.editText = editText;
        }

        @Override
        public boolean sendKeyEvent(KeyEvent event) {
            // Only key-down counts, so a press made of down and up events notifies the listener
            // once; the event is forwarded in every case, so normal deletion still happens.
            if (event.getAction() == KeyEvent.ACTION_DOWN
                    && event.getKeyCode() == KeyEvent.KEYCODE_DEL) {
                if (delKeyListener != null) {
                    // The outer field is read at event time, so a listener set after the
                    // connection was created is still used.
                    delKeyListener.onDeleteClick(editText);
                }
            }
            return super.sendKeyEvent(event);
        }

        @Override
        public boolean deleteSurroundingText(int beforeLength, int afterLength) {
            // Deletes that arrive as text edits instead of key events are routed through
            // sendKeyEvent so the listener fires for them too, then the requested deletion
            // proceeds.
            sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
            return super.deleteSurroundingText(beforeLength, afterLength);
        }
    }

    public void setDelKeyEventListener(OnDelKeyEventListener listener) {
        this.delKeyListener = listener;
    }

    // listener for key event
    public interface OnDelKeyEventListener {
        /**
         * Called when Delete key is clicked.
         */
        void onDeleteClick(DidipayCodeInputEditText editText);
    }
}
