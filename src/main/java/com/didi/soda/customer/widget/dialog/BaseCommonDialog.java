/*
 * Shows a configurable dialog with an optional icon, title and message, either a negative/positive
 * button pair or a single button, and an optional custom view. The nested Builder packs its
 * settings into a Bundle under the KEY_ constants. The three-argument constructor unpacks them
 * through readArguments into fields before any view exists. When the dialog framework calls
 * onCreate, the layout is inflated and setupView binds the widgets, applies the stored fields and
 * attaches the custom view. A button click dismisses first when shouldDismissOnClick allows it,
 * then notifies the DialogListener.
 */
package com.didi.soda.customer.widget.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.didi.app.nova.skeleton.dialog.Dialog;
import com.didi.app.nova.skeleton.dialog.FadeTransformAnimation;
import com.didi.app.nova.skeleton.dialog.TransformAnimation;
import com.didi.app.nova.support.util.BundleBuilder;
import com.didi.soda.customer.R;

import java.io.Serializable;

/**
 * 带回调的基础dialog
 */
public class BaseCommonDialog extends Dialog {

    /**
     * Bundle keys shared by Builder.build and readArguments; a value only survives the trip when
     * both sides use the same constant.
     */
    public static final String KEY_ICON = "dialog_icon";
    public static final String KEY_TITLE = "dialog_title";
    public static final String KEY_MESSAGE = "dialog_message";
    public static final String KEY_NEGATIVE_TEXT = "dialog_negative_button_text";
    public static final String KEY_NEGATIVE_COLOR = "dialog_negative_button_text_color";
    public static final String KEY_POSITIVE_TEXT = "dialog_positive_button_text";
    public static final String KEY_POSITIVE_COLOR = "dialog_position_button_text_color";
    public static final String KEY_SINGLE_TEXT = "dialog_single_text";
    public static final String KEY_SINGLE_COLOR = "dialog_single_color";
    public static final String KEY_CANCELABLE = "dialog_cancelable";
    public static final String KEY_LISTENER = "dialog_listener";

    /**
     * Used by updateViews to load the icon drawable, so it must be set before onCreate runs.
     */
    protected Context context;
    /**
     * Attached to the custom container by addCustomView; stays null unless setCustomView is
     * called.
     */
    protected View contentView = null;
    /**
     * True between onShow and onDismiss; read by isShowing.
     */
    private boolean showing = false;
    /**
     * Zero means no icon: updateViews skips the icon, and if title and message are also empty it
     * hides the whole header area.
     */
    @DrawableRes
    private int iconRes;
    private String title;
    private String message;
    private String negativeText;
    /**
     * Zero means keep the layout's own button color; any nonzero value overrides it in
     * updateViews.
     */
    @ColorInt
    private int negativeColor;
    private String positiveText;
    @ColorInt
    private int positiveColor;
    private String singleText;
    @ColorInt
    private int singleColor;
    /**
     * Handed to setCancelable at the end of updateViews; it stays false with the one-argument
     * constructor unless a subclass sets it.
     */
    private boolean cancelable;
    /**
     * May be null; each click handler checks for null before calling it.
     */
    private DialogListener listener;
    /**
     * Returned by getRootView; null until onCreate has bound the views.
     */
    private View rootView;

    private ImageView ivIcon;
    private TextView tvTitle;
    private TextView tvMessage;
    private Button btnNegative;
    private Button btnPositive;
    private Button btnSingle;
    private LinearLayout llMultipleArea;
    private LinearLayout llSingleArea;
    private FrameLayout flCustomContainer;
    private LinearLayout llTitleContent;


    /**
     * Reads no arguments, so only the public setters and setCustomView configure this dialog.
     */
    public BaseCommonDialog(Context context) {
        this.context = context;
    }

    /**
     * Used by Builder.build; the arguments are copied into fields now so that updateViews can
     * apply them later in onCreate.
     */
    public BaseCommonDialog(Context context, View customView, Bundle args) {
        this.context = context;
        readArguments(args);
        setCustomView(customView);
    }

    /**
     * Missing int keys come back as 0 and missing strings as null, which updateViews treats as not
     * set. The listener is read back as a Serializable and cast, so anything stored under
     * KEY_LISTENER must be a DialogListener.
     */
    protected void readArguments(Bundle args) {
        iconRes = args.getInt(KEY_ICON);
        title = args.getString(KEY_TITLE);
        message = args.getString(KEY_MESSAGE);
        negativeText = args.getString(KEY_NEGATIVE_TEXT);
        negativeColor = args.getInt(KEY_NEGATIVE_COLOR);
        positiveText = args.getString(KEY_POSITIVE_TEXT);
        positiveColor = args.getInt(KEY_POSITIVE_COLOR);
        singleText = args.getString(KEY_SINGLE_TEXT);
        singleColor = args.getInt(KEY_SINGLE_COLOR);
        cancelable = args.getBoolean(KEY_CANCELABLE);
        listener = (DialogListener) args.getSerializable(KEY_LISTENER);

    }

    @Override
    @NonNull
    public View onCreate(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        // Inflated without attaching to the container; the framework takes the returned view.
        View view = inflater.inflate(R.layout.widget_base_common_dialog, container, false);
        setupView(view);
        return view;
    }

    @Override
    public void onShow() {
        showing = true;
    }

    @Override
    public void onDismiss() {
        showing = false;
    }

    @Override
    public void onDestroy() {
    }

    @Override
    @Nullable
    public TransformAnimation getEnterAnimation() {
        return new FadeTransformAnimation();
    }

    @Override
    @Nullable
    public TransformAnimation getExitAnimation() {
        return new FadeTransformAnimation();
    }

    /**
     * Order matters: views must be bound before updateViews touches them, and the custom container
     * must be found before addCustomView adds to it.
     */
    protected void setupView(View view) {
        bindViews(view);
        updateViews();
        addCustomView();
    }


    /**
     * Unchecked cast to the type of the field it is assigned to; a wrong id-to-type pairing fails
     * with ClassCastException at that assignment.
     */
    private <T> T findView(View view, int id) {
        return (T) view.findViewById(id);
    }

    private void bindViews(View view) {
        rootView = findView(view, R.id.rl_root_view);
        ivIcon = findView(view, R.id.iv_icon);
        tvTitle = findView(view, R.id.tv_title);
        tvMessage = findView(view, R.id.tv_message);
        btnNegative = findView(view, R.id.btn_negative);
        btnPositive = findView(view, R.id.btn_positive);
        btnSingle = findView(view, R.id.btn_single);
        llMultipleArea =  findView(view, R.id.ll_btn_multiple_area);
        llSingleArea =  findView(view, R.id.ll_single_btn_area);
        flCustomContainer =  findView(view, R.id.fl_custom_container);
        llTitleContent =  findView(view, R.id.ll_title_content_area);

    }

    /**
     * Applies the stored fields to the bound views; each optional element is only made visible
     * when its value is set.
     */
    protected void updateViews() {

        if (iconRes != 0) {
            ivIcon.setBackgroundDrawable(context.getResources().getDrawable(iconRes));
            ivIcon.setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
            tvTitle.setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(message)) {
            tvMessage.setText(message);
            tvMessage.setVisibility(View.VISIBLE);

        }

        // The header area is removed only when icon, title and message are all absent, for example
        // a dialog that has just a custom view and buttons.
        if (iconRes == 0 && TextUtils.isEmpty(title) && TextUtils.isEmpty(message)) {
            llTitleContent.setVisibility(View.GONE);
        }


        // Two-button mode wins: when negativeText is non-null (and the positive button was found),
        // the pair row is shown and singleText is ignored. Otherwise a non-null singleText shows
        // the single row. If neither applies, no button row is made visible here.
        if (negativeText != null && btnPositive != null) {
            btnNegative.setText(negativeText);
            btnPositive.setText(positiveText);
            llMultipleArea.setVisibility(View.VISIBLE);

        } else if (singleText != null) {
            btnSingle.setText(singleText);
            llSingleArea.setVisibility(View.VISIBLE);
        }

        // Colors are applied whichever row is visible, so a color for a hidden button has no
        // visible effect.
        if (negativeColor != 0) {
            btnNegative.setTextColor(negativeColor);
        }

        if (positiveColor != 0) {
            btnPositive.setTextColor(positiveColor);
        }

        if (singleColor != 0) {
            btnSingle.setTextColor(singleColor);
        }

        // Listeners go on all three buttons regardless of mode; dismiss is requested before the
        // callback runs.
        btnNegative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (shouldDismissOnClick()) {
                    dismiss();
                }
                if (listener != null) {
                    listener.onNegativeClick();
                }
            }
        });

        btnPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (shouldDismissOnClick()) {
                    dismiss();
                }
                if (listener != null) {
                    listener.onPositiveClick();
                }
            }
        });

        btnSingle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (shouldDismissOnClick()) {
                    dismiss();
                }
                if (listener != null) {
                    listener.onSingleClick();
                }
            }
        });


        setCancelable(cancelable);


    }



    /**
     * Only stores the view; it is attached when addCustomView runs inside onCreate, so a call
     * after that does not add it.
     */
    public void setCustomView(View view) {
        contentView = view;
    }


    /**
     * The view fills the container's width and wraps its height; as with any addView, it must not
     * already have a parent.
     */
    private void addCustomView() {
        if (contentView != null) {
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            flCustomContainer.addView(contentView, params);
        }
    }

    /**
     * Acts on the button directly, so it needs onCreate to have bound the views first; before that
     * btnPositive is still null.
     */
    public void setPositiveTextColor(@ColorInt int positiveColor) {
        btnPositive.setTextColor(positiveColor);
    }

    public void setNegativeTextColor(@ColorInt int negativeColor){
        btnNegative.setTextColor(negativeColor);
    }


    public void setSingleTextColor(@ColorInt int singleColor) {
        btnSingle.setTextColor(singleColor);
    }


    /**
     * Unlike the color setters, these only store the text; updateViews shows it, so they must be
     * called before onCreate to take effect.
     */
    public void setPositiveText(@NonNull String text) {
        positiveText = text;
    }

    public void setNegativeText(@NonNull String text) {
        negativeText = text;
    }

    public void setSingleText(@NonNull String text) {
        singleText = text;
    }

    public void setListener(DialogListener listener) {
        this.listener = listener;
    }

    public View getRootView() {
        return rootView;
    }

    /**
     * Subclasses can return false to keep the dialog open after a button click; the listener is
     * called either way.
     */
    public boolean shouldDismissOnClick() {
        return true;
    }

    public boolean isShowing() {
        return showing;
    }

    /**
     * Collects settings and hands them to the dialog through a Bundle. Unset ints stay 0, strings
     * null and cancelable false, and readArguments and updateViews treat these as not set.
     */
    public static class Builder {

        private Context context;

        private View view;

        @DrawableRes
        private int iconRes;

        private String title;

        private String message;

        private String negativeText;

        @ColorInt
        private int negativeColor;

        private String positiveText;

        @ColorInt
        private int positiveColor;

        private String singleText;

        @ColorInt
        private int singleColor;

        private boolean cancelable;

        private DialogListener listener;


        public Builder() {
        }

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setView(View view) {
            this.view = view;
            return this;
        }

        public Builder setIconRes(int iconRes) {
            this.iconRes = iconRes;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setNegativeText(String negativeText) {
            this.negativeText = negativeText;
            return this;
        }

        public Builder setNegativeTextColor(@ColorInt int negativeColor) {
            this.negativeColor = negativeColor;
            return this;
        }

        public Builder setPositiveText(String positiveText) {
            this.positiveText = positiveText;
            return this;
        }

        public Builder setPositiveTextColor(@ColorInt int positiveColor) {
            this.positiveColor = positiveColor;
            return this;
        }

        public Builder setSingleText(String singleText) {
            this.singleText = singleText;
            return this;
        }

        public Builder setSingleTextColor(@ColorInt int singleColor) {
            this.singleColor = singleColor;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setListener(DialogListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Context and custom view skip the Bundle and go straight to the constructor. The listener
         * travels inside the Bundle as a Serializable.
         */
        public BaseCommonDialog build() {
            BundleBuilder bundleBuilder = new BundleBuilder(new Bundle());
            bundleBuilder.putInt(KEY_ICON, iconRes)
                    .putString(KEY_TITLE, title)
                    .putString(KEY_MESSAGE, message)
                    .putString(KEY_NEGATIVE_TEXT, negativeText)
                    .putInt(KEY_NEGATIVE_COLOR, negativeColor)
                    .putString(KEY_POSITIVE_TEXT, positiveText)
                    .putInt(KEY_POSITIVE_COLOR, positiveColor)
                    .putString(KEY_SINGLE_TEXT, singleText)
                    .putInt(KEY_SINGLE_COLOR, singleColor)
                    .putBoolean(KEY_CANCELABLE, cancelable)
                    .putSerializable(KEY_LISTENER, listener)
                    .build();

            return new BaseCommonDialog(context, view, bundleBuilder.build());

        }
    }

    /**
     * The callbacks have empty default bodies so callers override only those they need; it is
     * Serializable so it can be stored in the argument Bundle.
     */
    public static class DialogListener implements Serializable {

        public void onNegativeClick() {

        }

        public void onPositiveClick() {

        }

        public void onSingleClick() {

        }
    }

}
