/*
 * A styled EditText that reads a cursor drawable resource from its XML attributes and applies it
 * by writing TextView's private cursor resource field via reflection. The one-argument constructor
 * skips styling, so views built in code keep the default cursor.
 */
package com.didi.app.nova.support.view.edittext;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.widget.TextView;

import com.didi.app.nova.support.R;

import java.lang.reflect.Field;

public class EditTextCompat extends AppCompatEditText {

    public EditTextCompat(Context context) {
        super(context);
    }

    public EditTextCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyStyle(context, attrs);
    }

    public EditTextCompat(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyStyle(context, attrs);
    }

    private void applyStyle(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.NovaSupportEditText);
        // A resource id of 0 means the attribute was not set, and setCursorDrawable then returns
        // without touching the cursor.
        setCursorDrawable(ta.getResourceId(R.styleable.NovaSupportEditText_cursorDrawable, 0));
        // The TypedArray is recycled only after the id has been read out.
        ta.recycle();
    }

    private void setCursorDrawable(int drawableRes) {
        if (0 == drawableRes) {
            return;
        }
        // TextView has no public setter for the cursor drawable, so its private field is set via reflection.
        try {
            Field editor = TextView.class.getDeclaredField("mCursorDrawableRes");
            editor.setAccessible(true);
            editor.set(this, drawableRes);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }
}
