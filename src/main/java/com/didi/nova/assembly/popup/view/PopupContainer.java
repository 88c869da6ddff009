/*
 * Sets up a vertical LinearLayout as a white, slightly translucent panel meant to sit at the
 * bottom of a FrameLayout parent. Every constructor ends in setupLayout, so the panel gets the
 * same look whether it is built in code or from XML.
 */
package com.didi.nova.assembly.popup.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.didi.app.nova.assemblyunit.R;
import com.didi.app.nova.support.util.ViewUtils;
import com.didi.hotpatch.Hack;

public class PopupContainer extends LinearLayout {

    private ImageView image;
    private OnClickListener clickListener;

    public PopupContainer(Context context) {
        super(context);
        setupLayout();
        // Never runs; keeps a reference to the hot-patch class
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    public PopupContainer(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setupLayout();
    }

    public PopupContainer(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupLayout();
    }

    private void setupLayout() {
        setOrientation(VERTICAL);
        ViewUtils.setBackground(this, R.color.assembly_unit_color_FFFFFF);
        // Alpha applies to the whole view, so children added later are also drawn at 96 percent
        // opacity.
        setAlpha(0.96f);
        // FrameLayout parameters with bottom gravity pin the panel to the parent's bottom edge at
        // full width and content height; only a FrameLayout parent reads that gravity.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM;
        setLayoutParams(params);
        int padding = (int) ViewUtils.getDimen(getContext(), R.dimen.nova_assembly_20dp);
        // Only the left and right sides are padded, so vertical spacing comes from the children's
        // own margins.
        setPadding(padding, 0, padding, 0);
    }
}
