/*
 * Defines a Button preset for popups and a ButtonStyle hook that recolors it. setupAppearance runs
 * at the end of every constructor and sets the height, centering, bold text and text color.
 * applyStyle then lets a caller pass the button to a ButtonStyle, such as those from ButtonStyles,
 * which overwrites its color and background afterwards.
 */
package com.didi.nova.assembly.popup.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;

import com.didi.app.nova.assemblyunit.R;
import com.didi.app.nova.support.util.DisplayUtils;
import com.didi.app.nova.support.util.ViewUtils;
import com.didi.hotpatch.Hack;

@SuppressLint("AppCompatCustomView")
public class PopupButton extends Button {

    public PopupButton(Context context) {
        // The one- and two-argument constructors default to the platform's borderless button style
        // instead of the standard one; the three-argument constructor uses whatever default style
        // the caller passes.
        super(context, null, android.R.attr.borderlessButtonStyle);
        setupAppearance();
        // Never runs; keeps a reference to the hot-patch class
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    public PopupButton(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.borderlessButtonStyle);
        setupAppearance();
    }

    public PopupButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupAppearance();
    }

    public void applyStyle(ButtonStyle style) {
        // A null style leaves the button unchanged.
        if (style != null) {
            style.apply(this);
        }
    }

    private void setupAppearance() {
        setMinHeight(DisplayUtils.dip2px(getContext(), 40.0F));
        setGravity(Gravity.CENTER);
        // Zero padding removes the padding that the button style brings, so the label centers
        // across the full button area.
        setPadding(0, 0, 0, 0);
        setTypeface(null, Typeface.BOLD);
        ViewUtils.setTextColor(this, R.color.assembly_unit_color_FFFFFF);
        ViewUtils.setTextSize(this, R.dimen.nova_assembly_16dp);
        setHeight((int) ViewUtils.getDimen(getContext(), R.dimen.nova_assembly_50dp));
    }

    public interface ButtonStyle {

        void apply(Button button);
    }
}
