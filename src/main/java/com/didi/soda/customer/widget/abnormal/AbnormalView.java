/*
 * Shows an abnormal state as an image over a title and a subtitle, using either an AbnormalData or
 * an AbnormalSpec whose builder it builds with no arguments. Every constructor runs init, so the
 * child view fields are set before any setter can use them. setData resets every part on each
 * call: a zero image id hides the image, text falls back from resource id to literal to empty
 * string, a missing listener is swapped for a no-op, and the view is made visible.
 */
package com.didi.soda.customer.widget.abnormal;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.didi.soda.customer.R;
import com.didi.soda.customer.widget.abnormal.spec.AbnormalSpec;

public class AbnormalView extends RelativeLayout {
    private ImageView imageView;
    private TextView titleView;
    private TextView subTitleView;

    public AbnormalView(Context context) {
        super(context);
        init(context);
    }

    public AbnormalView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AbnormalView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * The layout is inflated straight into this view as the root, so the three findViewById
     * lookups search its new children.
     */
    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.widght_error_view, this);
        imageView = (ImageView) findViewById(R.id.error_img);
        titleView = (TextView) findViewById(R.id.error_title);
        subTitleView = (TextView) findViewById(R.id.error_subtitle);
    }

    public void setSpec(AbnormalSpec spec) {

        if(spec != null) {
            setData(spec.create().build());
        }
    }

    /**
     * A null data object does nothing, so the previous content and visibility stay as they were.
     */
    public void setData(AbnormalData data) {
        if(data != null) {
            if(data.imageRes != 0 ) {
                setImageResource(data.imageRes);
            } else {
                setImageResource(0);
            }

            // The resource id wins over the literal: with titleRes set and title "abc", the
            // resource text is shown and "abc" is dropped.
            if(data.titleRes != 0 ) {
                setTitle(getResources().getString(data.titleRes));
            } else if(!TextUtils.isEmpty(data.title)) {
                setTitle(data.title);

            } else {
                // Clearing to "" stops text from an earlier call from staying on screen.
                setTitle("");
            }

            if(data.subTitleRes != 0 ) {
                setSubTitle(getResources().getString(data.subTitleRes));
            } else if(!TextUtils.isEmpty(data.subTitle)) {
                setSubTitle(data.subTitle);
            } else {
                setSubTitle("");
            }

            if(data.clickListener != null) {
                setContainerClickListener(data.clickListener);
            } else {
                // Setting any listener makes the view clickable, and a clickable view consumes the
                // touches it receives.
                setContainerClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //用于在整个view的任何部分点击都能拦截触摸事件
                    }
                });
            }
            setVisibility(VISIBLE);
        }
    }

    /**
     * Zero sets the image to GONE, so it takes no space in the layout; the earlier drawable is
     * kept, just not shown.
     */
    public void setImageResource(@DrawableRes int imageRes) {
        if(imageRes != 0) {
            imageView.setImageResource(imageRes);
            imageView.setVisibility(VISIBLE);
        } else {
            imageView.setVisibility(GONE);
        }
    }

    public void setTitle(String text) {
        titleView.setText(text);
    }

    public void setSubTitle(String text) {
        subTitleView.setText(text);
    }

    /**
     * Null is ignored, so this method cannot remove a listener that is already set.
     */
    public void setContainerClickListener(@Nullable OnClickListener listener) {
        if(listener != null ) {
            setOnClickListener(listener);
        }
    }
}
