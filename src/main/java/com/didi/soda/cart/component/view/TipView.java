/*
 * Shows a tip row made of an optional left icon, a centre text and an optional right icon,
 * configured from XML attributes and changeable through setters. init reads the attributes into
 * fields, recycles the array, and only then calls initViews, which inflates the layout and applies
 * the stored values. After that, the setters act on the views directly and the attribute fields
 * are not read again.
 */
package com.didi.soda.cart.component.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.didi.soda.customer.R;
import com.didi.sofa.utils.UiUtils;

public class TipView extends FrameLayout {

    private Context context;
    private Drawable leftDrawable;
    private ImageView leftIconView;
    private Drawable rightDrawable;
    private ImageView rightIconView;
    /**
     * Side length in pixels for both icons, 12dp by default.
     */
    private int borderSize;
    private String tipText;
    /**
     * Height in pixels of the centre text view, 16.5dp by default.
     */
    private int tipTextHeight;
    private int tipTextColor;
    private TextView titleView;

    public TipView(Context context) {
        super(context);
        init(context, null);
    }

    public TipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public TipView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        this.context = context;
        // With null attrs, as from the one-argument constructor, every lookup below returns its
        // default.
        TypedArray tipViewStyle = context.obtainStyledAttributes(attrs, R.styleable.TipView);
        try {
            leftDrawable = tipViewStyle.getDrawable(R.styleable.TipView_leftDrawable);

            rightDrawable = tipViewStyle.getDrawable(R.styleable.TipView_rightDrawable);

            borderSize = tipViewStyle.getDimensionPixelOffset(R.styleable.TipView_drawableBorder,
                    UiUtils.dip2px(context, 12.0F));

            tipText = tipViewStyle.getString(R.styleable.TipView_tipText);

            tipTextHeight = tipViewStyle.getDimensionPixelOffset(R.styleable.TipView_tipTextHeight,
                    UiUtils.dip2px(context, 16.5F));

            tipTextColor = tipViewStyle.getColor(R.styleable.TipView_tipTextColor,
                    context.getResources().getColor(R.color.customer_color_66));

        } finally {
            // recycle in finally returns the array even when a lookup throws.
            if (tipViewStyle != null) {
                tipViewStyle.recycle();
            }
        }
        initViews();
    }

    private void initViews() {
        // Attached to this view, so the findViewById calls below find the inflated children.
        LayoutInflater.from(context).inflate(R.layout.item_tip_view, this, true);
        leftIconView = (ImageView) findViewById(R.id.iv_tip_left_icon);
        rightIconView = (ImageView) findViewById(R.id.iv_tip_right_icon);
        titleView = (TextView) findViewById(R.id.tv_tip_title);
        // 设置左边icon
        if (leftDrawable != null) {
            // An icon shows only when its attribute gave a drawable; otherwise it is GONE and
            // takes no space.
            leftIconView.setVisibility(View.VISIBLE);
            leftIconView.setImageDrawable(leftDrawable);
        } else {
            leftIconView.setVisibility(View.GONE);
        }
        // 设置右边icon
        if (rightDrawable != null) {
            rightIconView.setVisibility(View.VISIBLE);
            rightIconView.setImageDrawable(rightDrawable);
        } else {
            rightIconView.setVisibility(View.GONE);
        }
        // 设置左边右边icon的大小
        LinearLayout.LayoutParams leftIconParams = (LinearLayout.LayoutParams) leftIconView.getLayoutParams();
        // The icons' params are cast to LinearLayout params, so in the inflated layout their
        // parent must be a LinearLayout. Both icons get the same square size, even a hidden one.
        leftIconParams.height = borderSize;
        leftIconParams.width = borderSize;
        leftIconView.setLayoutParams(leftIconParams);

        LinearLayout.LayoutParams rightIconParams = (LinearLayout.LayoutParams) rightIconView.getLayoutParams();
        rightIconParams.height = borderSize;
        rightIconParams.width = borderSize;
        rightIconView.setLayoutParams(rightIconParams);

        // 设置中心文案
        if (!TextUtils.isEmpty(tipText)) {
            // An empty tipText leaves the layout's own text in place.
            titleView.setText(tipText);
        }
        LinearLayout.LayoutParams tipTextViewParams = (LinearLayout.LayoutParams) titleView.getLayoutParams();
        tipTextViewParams.height = tipTextHeight;
        titleView.setLayoutParams(tipTextViewParams);
        titleView.setTextColor(tipTextColor);
    }

    /**
     * 支持的三类属性照片 设置左边drawable
     * @param leftImageDrawable
     */
    public void setLeftTipDrawable(Drawable leftImageDrawable) {
        // Setting a drawable also makes the icon visible, even when the attributes left it GONE.
        leftIconView.setVisibility(View.VISIBLE);
        leftIconView.setImageDrawable(leftImageDrawable);
    }

    /**
     * 支持的三类属性照片 设置左边drawable
     * @param res
     */
    public void setLeftTipDrawableId(int res) {
        leftIconView.setVisibility(View.VISIBLE);
        leftIconView.setImageResource(res);
    }

    /**
     * 设置左边drawable是否可见
     * @param visibility
     */
    public void setLeftTipDrawableVisible(int visibility) {
        // Takes View.VISIBLE, INVISIBLE or GONE.
        leftIconView.setVisibility(visibility);
    }

    /**
     * 支持的三类属性照片 设置右边drawable
     * @param rightImageDrawable
     */
    public void setRightTipDrawable(Drawable rightImageDrawable) {
        rightIconView.setVisibility(View.VISIBLE);
        rightIconView.setImageDrawable(rightImageDrawable);
    }

    /**
     * 支持的三类属性照片 设置右边drawable
     * @param res
     */
    public void setRightTipDrawableId(int res) {
        rightIconView.setVisibility(View.VISIBLE);
        rightIconView.setImageResource(res);
    }

    /**
     * 设置右边drawable是否可见
     * @param visibility
     */
    public void setRightTipDrawableVisible(int visibility) {
        rightIconView.setVisibility(visibility);
    }

    /**
     * 设置中间的文本(Spannable)
     * @param tipText
     */
    public void setCenterTip(SpannableString tipText) {
        // Empty or null text is ignored, so these setters can't clear the centre text.
        if (!TextUtils.isEmpty(tipText)) {
            titleView.setText(tipText);
        }
    }

    /**
     * 设置中间的文本
     * @param tipText
     */
    public void setCenterTip(String tipText) {
        if (!TextUtils.isEmpty(tipText)) {
            titleView.setText(tipText);
        }
    }

    /**
     * 设置中间的文本
     * @param tipTextId
     */
    public void setCenterTipId(int tipTextId) {
        // Resolves the string and goes through the String overload, so an empty resource string
        // also leaves the text unchanged.
        setCenterTip(context.getResources().getString(tipTextId));
    }

    /**
     * 设置中间文本的高度
     * @param height
     */
    public void setCenterTipHeight(int height) {
        // height is in pixels and replaces the tipTextHeight read from the attributes.
        LinearLayout.LayoutParams textViewParams = (LinearLayout.LayoutParams) titleView.getLayoutParams();
        textViewParams.height = height;
        titleView.setLayoutParams(textViewParams);
    }

    /**
     * 设置中间文本的字体size
     * @param textSize
     */
    public void setCenterTipTextSize(float textSize) {
        // TextView.setTextSize(float) takes scaled pixels (sp), unlike the pixel sizes used
        // elsewhere in this view.
        titleView.setTextSize(textSize);
    }

    /**
     * 设置中间文本的字体颜色
     * @param textColor
     */
    public void setCenterTipTextColor(int textColor) {
        titleView.setTextColor(textColor);
    }
}
