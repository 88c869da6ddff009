/*
 * Adds a centred, indeterminate spinner to an RUIFrameView and shows it while loading.
 * startLoading and stopLoading set the loading flag and the spinner's visibility together, and
 * isLoading reads the flag.
 */
package rui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * A round button that shows a spinner while loading; a click sends ACTION_TYPE_CLICK.
 */
public class RUILoadingButton extends RUIFrameView {

    private ProgressBar progressBar;
    private boolean loading;

    public RUILoadingButton(Context context) {
        this(context, null);
    }

    public RUILoadingButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);
        // GONE, so the hidden spinner takes no space until startLoading.
        progressBar.setVisibility(View.GONE);
        addView(progressBar, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // Click actions are on from construction.
        enableClickAction();
    }

    public void startLoading() {
        loading = true;
        progressBar.setVisibility(View.VISIBLE);
    }

    public void stopLoading() {
        loading = false;
        progressBar.setVisibility(View.GONE);
    }

    public boolean isLoading() {
        return loading;
    }
}
