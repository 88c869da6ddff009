/*
 * Adds nothing to RUIImage; each constructor forwards to the matching parent constructor, so
 * props, actions and click enabling behave identically.
 */
package rui;

import android.content.Context;
import android.util.AttributeSet;

public class RUIImageButton extends RUIImage {
    public RUIImageButton(Context context) {
        super(context);
    }

    public RUIImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RUIImageButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
