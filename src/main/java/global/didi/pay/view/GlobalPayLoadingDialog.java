/*
 * Indeterminate ProgressBar that draws a CircularProgressDrawable built from the
 * CircularProgressBar styled attributes, falling back to resource defaults for each one. The
 * public methods reach that drawable through getCircularDrawable and forward to it:
 * changeToSuccess swaps in a success bitmap, changeToLoading switches back, and the two
 * progressiveStop overloads stop the animation, one with an end listener. When the indeterminate
 * drawable is not a CircularProgressDrawable, all four do nothing.
 */
package global.didi.pay.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.didi.unified.pay.R;
import com.didi.unifiedPay.component.widget.loading.CircularProgressDrawable;

public class GlobalPayLoadingDialog extends ProgressBar{

    Drawable progressDrawable;

    public GlobalPayLoadingDialog(Context context) {
        this(context, null);
    }

    public GlobalPayLoadingDialog(Context context, AttributeSet attrs) {
        // Uses the cpbStyle theme attribute as the default style, so a theme can set the spinner
        // look without per-view attributes.
        this(context, attrs, R.attr.cpbStyle);
    }

    public GlobalPayLoadingDialog(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // In a layout editor preview only a default drawable is built and the styled attributes
        // are not read.
        if (isInEditMode()) {
            CircularProgressDrawable circularProgressDrawable =
                    new CircularProgressDrawable.Builder(context, true).build();
            setIndeterminateDrawable(circularProgressDrawable);
        } else {
            Resources res = context.getResources();

            // Each attribute read below falls back to a library resource when neither the view's
            // attributes nor the style supply it.
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircularProgressBar, defStyle, 0);
            int color = a.getColor(R.styleable.CircularProgressBar_cpb_color,
                                   res.getColor(R.color.oc_color_ff5e1f));
            float strokeWidth = a.getDimension(R.styleable.CircularProgressBar_cpb_stroke_width,
                                               res.getDimension(R.dimen.cpb_default_stroke_width));
            float sweepSpeed = a.getFloat(R.styleable.CircularProgressBar_cpb_sweep_speed,
                                         Float.parseFloat(res.getString(R.string.cpb_default_sweep_speed)));
            float rotationSpeed = a.getFloat(R.styleable.CircularProgressBar_cpb_rotation_speed,
                                            Float.parseFloat(res.getString(R.string.cpb_default_rotation_speed)));
            int colorsId = a.getResourceId(R.styleable.CircularProgressBar_cpb_colors, 0);
            int bgcolor = a.getColor(R.styleable.CircularProgressBar_cpb_bgcolor, res.getColor(R.color.white));

            int minSweepAngle = a.getInteger(R.styleable.CircularProgressBar_cpb_min_sweep_angle,
                              res.getInteger(R.integer.cpb_default_min_sweep_angle));
            int maxSweepAngle = a.getInteger(R.styleable.CircularProgressBar_cpb_max_sweep_angle,
                                res.getInteger(R.integer.cpb_default_max_sweep_angle));
            // Every value is copied out before recycle, since the TypedArray must not be used
            // afterwards.
            a.recycle();

            int[] colors = null;
            // A resource id of 0 means no colors array was given, so colors stays null.
            if (colorsId != 0) {
                colors = res.getIntArray(colorsId);
            }

            CircularProgressDrawable.Builder builder =
                    new CircularProgressDrawable.Builder(context).sweepSpeed(sweepSpeed).rotationSpeed(rotationSpeed)
                            .strokeWidth(strokeWidth)
                            .minSweepAngle(minSweepAngle)
                            .maxSweepAngle(maxSweepAngle)
                            .backGroundColor(bgcolor);
            // A non-empty color array wins over the single color; for example an empty array
            // resource still falls back to cpb_color.
            if (colors != null && colors.length > 0) {
                builder.colors(colors);
            } else {
                builder.color(color);
            }
            progressDrawable = builder.build();
            setIndeterminateDrawable(progressDrawable);
            // progressDrawable keeps the built drawable, but the other methods fetch it again
            // through getIndeterminateDrawable, so replacing that drawable later changes what they
            // act on.
            setIndeterminate(true);
        }
    }

    public void changeToSuccess() {

        Bitmap bitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.dialog_icon_success);
        if (getCircularDrawable() != null) {
            getCircularDrawable().changeToSuccess(bitmap);
        }
    }

    public void changeToLoading() {

        if (getCircularDrawable() != null) {
            getCircularDrawable().changeToLoading();
        }
    }

    private CircularProgressDrawable getCircularDrawable() {

        Drawable drawable = getIndeterminateDrawable();
        // instanceof is false for null and for any other drawable type, including one a caller set
        // through setIndeterminateDrawable.
        if (drawable != null && drawable instanceof CircularProgressDrawable) {
            return (CircularProgressDrawable) drawable;
        } else {
            return null;
        }
    }
    
    public void progressiveStop() {

        if (getCircularDrawable() != null) {
            getCircularDrawable().progressiveStop();
        }
    }

    public void progressiveStop(final CircularProgressDrawable.OnEndListener onEndListener) {

        if (getCircularDrawable() != null) {
            getCircularDrawable().progressiveStop(onEndListener);
        }
    }

}
