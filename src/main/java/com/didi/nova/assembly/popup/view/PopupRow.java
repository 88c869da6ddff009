/*
 * Provides a horizontal LinearLayout that spans its parent's width and wraps its content's height,
 * with top and bottom margins taken from dimension resources. Every constructor applies these
 * settings through setupLayout after the base constructor.
 */
package com.didi.nova.assembly.popup.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.didi.app.nova.assemblyunit.R;
import com.didi.app.nova.support.util.ViewUtils;
import com.didi.hotpatch.Hack;

public class PopupRow extends LinearLayout {

    public PopupRow(Context context) {
        super(context);
        setupLayout();
        // Never runs; keeps a reference to the hot-patch class
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    public PopupRow(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setupLayout();
    }

    public PopupRow(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupLayout();
    }

    private void setupLayout() {
        setOrientation(HORIZONTAL);
        // These are LinearLayout parameters, so the margins take effect only when the row's parent
        // is a LinearLayout. Children added to the row line up from left to right.
        LinearLayout.LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.topMargin = (int) ViewUtils.getDimen(getContext(), R.dimen.nova_assembly_10dp);
        params.bottomMargin = (int) ViewUtils.getDimen(getContext(), R.dimen.nova_assembly_20dp);
        setLayoutParams(params);
    }
}
