/*
 * Lifts a dialog's content above the soft keyboard. The constructor hooks a global layout listener
 * onto the hosting activity's decor view, which tracks the visible window height. A drop of more
 * than a fifth of the screen height shifts the root view up, and a matching rise resets it. onShow
 * records the root's height and opens the keyboard on the subclass's input view, onDismiss hides
 * it, and onDestroy detaches the listener.
 */
package com.didi.soda.customer.widget.dialog.phoneprotect;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import com.didi.soda.customer.util.CustomerSystemUtil;
import com.didi.soda.customer.util.KeyboardUtil;
import com.didi.soda.customer.widget.dialog.BaseCommonDialog;

public abstract class KeyboardAwareDialog extends BaseCommonDialog {
    private View shiftView;

    private int lastHeight;
    private int shiftHeight = 0;
    private View decorView;
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    protected View inputView;

    public KeyboardAwareDialog(Context context) {
        super(context);
        // context2 must be set before addLayoutListener, because the listener's threshold reads
        // the screen height through it; the constructor's Context must also be an Activity or the
        // cast fails.
        this.context2 = context;
        addLayoutListener((Activity) context);
    }

    @Override
    protected void setupView(View view) {
        super.setupView(view);
        shiftView = getRootView();
        inputView = addCustomView();
    }

    @Override
    public void onShow() {
        super.onShow();
        // The root height is captured only here, so shiftUp works with 0 until the dialog has been
        // shown.
        shiftHeight = shiftView.getHeight();
        KeyboardUtil.showKeyboard(context2, inputView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        removeLayoutListener();
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
        KeyboardUtil.hideKeyboard(context2, inputView);
    }

    private void removeLayoutListener() {
        // The listener lives on the activity's decor view, not the dialog, so it stays registered
        // until this runs.
        decorView.getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
    }

    private void addLayoutListener(Activity activity) {
        decorView = activity.getWindow().getDecorView();
        layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            // Computed once when the listener is built; on a 2000 px tall screen it is 400 px.
            int threshold = CustomerSystemUtil.getScreenHeight(context2) / 5;

            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                decorView.getWindowVisibleDisplayFrame(r);
                int currentHeight = r.height();
                System.out.println(currentHeight + "");
                // The first layout pass only stores a baseline, since there is nothing to compare
                // yet.
                if (lastHeight == 0) {
                    // 首次记录可视区域高度
                    lastHeight = currentHeight;
                } else {
                    if (lastHeight != currentHeight) {
                        // Only jumps larger than the threshold count, and lastHeight is left
                        // unchanged for smaller ones. With threshold 400, going from 1900 to 1100
                        // (a drop of 800) calls shiftUp(1100), while 1900 to 1800 is ignored.
                        if (lastHeight - currentHeight > threshold) {
                            //展开 传入可视区域高度
                            shiftUp(r.bottom - r.top);
                            lastHeight = currentHeight;
                        } else if (currentHeight - lastHeight > threshold){
                            //收起
                            resetShift();
                            lastHeight = currentHeight;
                        }
                    }
                }
            }
        };
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    protected void shiftUp(int keyboardTop) {
        if (shiftView != null) {
            // Moves the root up by half the gap between the visible height and its own height:
            // visible 1100 and root 500 give translationY -300.
            int shift = (keyboardTop - shiftHeight) / 2;
            shiftView.setTranslationY(-shift);
        }
    }

    protected void resetShift() {
        if (shiftView != null)
            shiftView.setTranslationY(0);
    }

    private ViewTreeObserver.OnGlobalLayoutListener keyboardShowListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            final View view = addCustomView();
            // Removes itself on its first call, so the keyboard request posted below runs once per
            // startWatching.
            view.getViewTreeObserver().removeGlobalOnLayoutListener(keyboardShowListener);
            view.post(new Runnable() {
                @Override
                public void run() {
                    KeyboardUtil.showKeyboard(context2, view);
                }
            });
        }
    };

    public void startWatching() {
        // Shows the keyboard at once and again after the next layout pass, in case the view was
        // not ready for the first request.
        KeyboardUtil.showKeyboard(context2, addCustomView());
        addCustomView().getViewTreeObserver().addOnGlobalLayoutListener(keyboardShowListener);
    }

    private Context context2;

    public abstract View addCustomView();
}
