package com.didi.nova.assembly.web.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

import com.didi.onehybrid.FusionEngine;
import com.didi.onehybrid.container.FusionWebView;

/**
 * The app's web view: a FusionWebView with a thin load progress bar along its top edge, coloured
 * with the engine's "progressbar_color".
 */
public class SodaWebView extends FusionWebView {

    private ProgressBar progressBar;

    public SodaWebView(Context context) {
        super(context);
        initProgressBar();
    }

    public SodaWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initProgressBar();
    }

    private void initProgressBar() {
        progressBar = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        if (FusionEngine.getConfig() != null && FusionEngine.getConfig().getExtraAttr("progressbar_color") instanceof Integer) {
            progressBar.getProgressDrawable().setColorFilter(
                    (Integer) FusionEngine.getConfig().getExtraAttr("progressbar_color"), PorterDuff.Mode.SRC_IN);
        }
        int height = (int) (3 * getResources().getDisplayMetrics().density);
        addView(progressBar, new AbsoluteLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height, 0, 0));
    }

    /**
     * Shows the progress until the page reaches 100.
     */
    public void updateLoadProgress(int progress) {
        progressBar.setProgress(progress);
        progressBar.setVisibility(progress >= 100 ? View.GONE : View.VISIBLE);
    }

    public void hiddenLoadProgress() {
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Page events of a SodaWebView, heard through WebPageClient.
     */
    public interface WebViewListener2 {

        void onPageStarted(WebView view, String url, Bitmap favicon);

        void onPageFinished(WebView view, String url);

        void onReceivedError(WebView view, int errorCode, String description, String failingUrl);

        /**
         * True when the url must not be loaded.
         */
        boolean shouldOverrideUrl(String url);
    }
}
