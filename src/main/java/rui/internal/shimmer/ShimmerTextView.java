/*
 * Draws its text with a moving light band. setShimmering(true) puts a horizontal gradient on the
 * text paint, and setShimmering(false) removes it. setGradientX shifts that gradient through the
 * shader's local matrix and redraws, and Shimmer calls it on every frame. The gradient is built
 * from the view's width at the moment shimmering is switched on.
 */
package rui.internal.shimmer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView whose text a light band sweeps across while a Shimmer runs on it.
 */
@SuppressLint("AppCompatCustomView")
public class ShimmerTextView extends TextView {

    private final Matrix matrix = new Matrix();
    private boolean shimmering;
    private float gradientX;

    public ShimmerTextView(Context context) {
        super(context);
    }

    public ShimmerTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setShimmering(boolean shimmering) {
        this.shimmering = shimmering;
        if (shimmering) {
            int color = getCurrentTextColor();
            // The gradient spans one view width ending at x = 0: text colour, then white at the
            // middle, then text colour. CLAMP extends the text colour beyond both ends, so with no
            // translation the white sits off the left edge.
            getPaint().setShader(new LinearGradient(-getWidth(), 0, 0, 0,
                    new int[]{color, Color.WHITE, color}, new float[]{0f, 0.5f, 1f}, Shader.TileMode.CLAMP));
        } else {
            getPaint().setShader(null);
        }
        invalidate();
    }

    public boolean isShimmering() {
        return shimmering;
    }

    /**
     * Where the band is, from 0 (left of the text) to 1 (past its right edge).
     */
    public void setGradientX(float fraction) {
        // A fraction of 0..1 maps to a shift of 0..2 widths. For a 100px view, 0.5 shifts by 100,
        // putting the white centre at -50 + 100 = 50, mid-text; 1 puts it at 150, past the right
        // edge.
        gradientX = fraction * 2 * getWidth();
        // Without a shader only the position is stored; it is applied on the next call after
        // shimmering starts.
        if (getPaint().getShader() != null) {
            matrix.setTranslate(gradientX, 0);
            getPaint().getShader().setLocalMatrix(matrix);
        }
        invalidate();
    }
}
