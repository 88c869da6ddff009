/*
 * Styles a TextView as popup body text, with color and size taken from resources, clickable link
 * spans and LinearLayout margins that space it from its neighbours. Each constructor calls
 * setupText after the base constructor, so these values override the matching XML attributes.
 */
package com.didi.nova.assembly.popup.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.didi.app.nova.assemblyunit.R;
import com.didi.app.nova.support.util.ViewUtils;
import com.didi.hotpatch.Hack;

@SuppressLint("AppCompatCustomView")
public class PopupMessage extends TextView {

    public PopupMessage(Context context) {
        super(context);
        setupText();
        // Never runs; keeps a reference to the hot-patch class
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    public PopupMessage(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupText();
    }

    public PopupMessage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupText();
    }

    private void setupText() {
        ViewUtils.setTextColor(this, R.color.assembly_unit_color_66);
        ViewUtils.setTextSize(this, R.dimen.nova_assembly_font_16sp);
        //去除点击变色
        setHighlightColor(Color.TRANSPARENT);
        // LinkMovementMethod routes touches to any ClickableSpan in the text, so links in the
        // message respond to taps; without it the spans would still render but would ignore
        // clicks. Setting a movement method also makes the TextView focusable and clickable.
        setMovementMethod(LinkMovementMethod.getInstance());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.topMargin = (int) ViewUtils.getDimen(getContext(), R.dimen.nova_assembly_20dp);
        params.bottomMargin = (int) ViewUtils.getDimen(getContext(), R.dimen.nova_assembly_10dp);;
        setLayoutParams(params);
    }
}
