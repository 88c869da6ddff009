/*
 * Styles a TextView as a bold popup heading, with text color and size from resources and a top
 * margin inside a LinearLayout parent. Each constructor calls setupTitle after the base view is
 * built, so these values override the same XML attributes.
 */
package com.didi.nova.assembly.popup.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.didi.app.nova.assemblyunit.R;
import com.didi.app.nova.support.util.ViewUtils;
import com.didi.hotpatch.Hack;

@SuppressLint("AppCompatCustomView")
public class PopupTitle extends TextView {

    public PopupTitle(Context context) {
        super(context);
        setupTitle();
        // Never runs; keeps a reference to the hot-patch class
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    public PopupTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupTitle();
    }

    public PopupTitle(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupTitle();
    }

    private void setupTitle() {
        ViewUtils.setTextColor(this, R.color.assembly_unit_color_33);
        // Passing a null family together with the bold style picks the platform's default typeface
        // in its bold weight.
        setTypeface(null, Typeface.BOLD);
        ViewUtils.setTextSize(this, R.dimen.nova_assembly_26dp);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Only a top margin is set, so any gap below the title comes from the margins of whatever
        // view follows it.
        params.topMargin = (int) ViewUtils.getDimen(getContext(), R.dimen.nova_assembly_30dp);
        setLayoutParams(params);
    }
}
