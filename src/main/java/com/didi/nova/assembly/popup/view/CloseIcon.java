/*
 * Builds a small square close icon as an ImageView. Each constructor lets the base view read its
 * arguments first and then calls setupIcon, so the values set there replace any background or
 * padding given in XML. setupIcon draws the close drawable as the background, pads all four sides
 * and attaches LinearLayout parameters sized from dimension resources.
 */
package com.didi.nova.assembly.popup.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.didi.app.nova.assemblyunit.R;
import com.didi.app.nova.support.util.ViewUtils;
import com.didi.hotpatch.Hack;

@SuppressLint("AppCompatCustomView")
public class CloseIcon extends ImageView {

    public CloseIcon(Context context) {
        super(context);
        setupIcon();
        // Never runs; keeps a reference to the hot-patch class
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    public CloseIcon(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setupIcon();
    }

    public CloseIcon(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupIcon();
    }

    /**
     * Pixel sizes come from ViewUtils.getDimen and are cast to int, which truncates, so 17.6 px
     * becomes 17.
     */
    private void setupIcon() {
        setBackgroundResource(R.drawable.nova_assembly_popup_close);
        int padding = (int) ViewUtils.getDimen(getContext(), R.dimen.nova_assembly_5dp);
        setPadding(padding, padding, padding, padding);
        int width = (int) ViewUtils.getDimen(getContext(), R.dimen.nova_assembly_18dp);
        int height = (int) ViewUtils.getDimen(getContext(), R.dimen.nova_assembly_18dp);
        // These parameters last only while the view is added without its own; when the inflater
        // adds it to a parent from XML, it passes parameters built from the XML instead.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
        params.topMargin = (int) ViewUtils.getDimen(getContext(), R.dimen.nova_assembly_20dp);
        params.bottomMargin = (int) ViewUtils.getDimen(getContext(), R.dimen.nova_assembly_5dp);
        setLayoutParams(params);
    }
}
