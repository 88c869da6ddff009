/*
 * Pull-to-refresh header that inflates a layout holding a progress bar and a description text, and
 * toggles them as the list reports drag state. When a pull starts it shows the release prompt,
 * during refresh it shows the loading prompt, and on reset it hides both; the other callbacks
 * leave it unchanged.
 */
package com.didi.soda.customer.widget.headerview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.didi.app.nova.support.view.recyclerview.view.SodaRecyclerView;
import com.didi.hotpatch.Hack;
import com.didi.soda.customer.R;

public class HeaderView extends FrameLayout implements SodaRecyclerView.PullToRefreshLifeCallBack {

    public enum Type {
        ENABLED, DISABLED;

        Type() {
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {}
            }
        }
    }

    private ProgressBar progressBar;
    private TextView descView;

    public HeaderView(Context context) {
        this(context, null);
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    public HeaderView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HeaderView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        // Attaching to this frame as parent means the returned root is this view itself, so the
        // lookups search the inflated children.
        View root = LayoutInflater.from(getContext()).inflate(R.layout.widget_header_view, this, true);
        progressBar = (ProgressBar) root.findViewById(R.id.pb_loading);
        descView = (TextView) root.findViewById(R.id.tv_header_desc);
    }

    public void showWithDesc(String desc) {
        progressBar.setVisibility(VISIBLE);
        descView.setVisibility(VISIBLE);
        // An empty or null desc keeps whatever text was shown before, while the views still become
        // visible.
        if (!TextUtils.isEmpty(desc)) {
            descView.setText(desc);
        }
    }

    public void hide() {
        // GONE rather than INVISIBLE, so the hidden header takes no layout space.
        progressBar.setVisibility(GONE);
        descView.setVisibility(GONE);
    }

    @Override
    public void onMove(boolean isTop, boolean canMove, int moveDistance) {
    }

    @Override
    public void onStart(boolean isTop, int maxDistance) {
        // The drag limit passed in is not used here.
        showWithDesc(getResources().getString(R.string.pull_to_refresh_release));
    }

    @Override
    public void onRefresh() {
        showWithDesc(getResources().getString(R.string.pull_to_refresh_loading));
    }

    @Override
    public void onRelease() {
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onReset() {
        hide();
    }
}
