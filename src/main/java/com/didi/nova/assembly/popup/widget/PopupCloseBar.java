/*
 * Builds a vertical, white, slightly translucent LinearLayout that holds a single close ImageView.
 * initViews creates that view in every constructor, so closeButton is set before any public method
 * can run. Callers attach a click handler with setOnCloseClickListener or hide the icon with
 * hideCloseButton. The icon is built like CloseIcon's but with an added left margin.
 */
package com.didi.nova.assembly.popup.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.didi.app.nova.assemblyunit.R;
import com.didi.app.nova.support.util.ViewUtils;
import com.didi.hotpatch.Hack;

/**
 *
 * @deprecated
 */
@Deprecated
public class PopupCloseBar extends LinearLayout {

    /**
     * Assigned only in initViews and never replaced, so it stays non-null for the life of the bar.
     */
    private ImageView closeButton;
    private OnClickListener closeListener;

    public PopupCloseBar(Context context) {
        super(context);
        initViews();
        // Never runs; keeps a reference to the hot-patch class
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    public PopupCloseBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public PopupCloseBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public void hideCloseButton() {
        // Hiding goes through ViewUtils.gone, and any listener set earlier stays attached to the
        // button.
        ViewUtils.gone(closeButton);
    }

    public void setOnCloseClickListener(OnClickListener listener) {
        // The listener is stored and handed straight to the button; a later call replaces the
        // previous listener, and passing null detaches it.
        this.closeListener = listener;
        closeButton.setOnClickListener(this.closeListener);
    }

    private void initViews() {
        setOrientation(VERTICAL);
        ViewUtils.setBackground(this, R.color.assembly_unit_color_FFFFFF);
        // Alpha also covers the close icon, since it applies to the whole view.
        setAlpha(0.96f);
        closeButton = new ImageView(getContext());
        closeButton.setPadding((int) ViewUtils.getDimen(getContext(), R.dimen.nova_assembly_5dp),
                (int) ViewUtils.getDimen(getContext(), R.dimen.nova_assembly_5dp),
                (int) ViewUtils.getDimen(getContext(), R.dimen.nova_assembly_5dp),
                (int) ViewUtils.getDimen(getContext(), R.dimen.nova_assembly_5dp));
        LinearLayout.LayoutParams params = new LayoutParams(
                (int) ViewUtils.getDimen(getContext(), R.dimen.nova_assembly_18dp),
                (int) ViewUtils.getDimen(getContext(), R.dimen.nova_assembly_18dp));
        params.topMargin = (int) ViewUtils.getDimen(getContext(), R.dimen.nova_assembly_20dp);
        params.leftMargin = (int) ViewUtils.getDimen(getContext(), R.dimen.nova_assembly_22dp);
        params.bottomMargin = (int) ViewUtils.getDimen(getContext(), R.dimen.nova_assembly_5dp);
        closeButton.setBackgroundResource(R.drawable.nova_assembly_popup_close);
        // Passing the parameters to addView binds them to the child here, so these margins hold
        // whatever parameters the image view had before.
        addView(closeButton, params);
    }
}
