/*
 * View for a modal dialog's main body. It binds a title, subtitle, divider line, image, content
 * area, navigation area and five buttons from one layout, and forwards each button click to a
 * numbered presenter callback. The presenter drives it through setters. Most button setters take
 * the dialog type and update the vertical button when it equals ModalDialog.Type.Vertical's value,
 * or the horizontal one otherwise. Helpers inflate loose text views and a navigation button with
 * the presenter's context, and replaceGroupChild swaps such views into the content or navigation
 * layout.
 */
package com.didi.nova.assembly.dialog.modal.dialogue.composition.subject;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.didi.app.nova.assemblyunit.R;
import com.didi.app.nova.assemblyunit.R2;
import com.didi.app.nova.skeleton.mvp.IView;
import com.didi.hotpatch.Hack;
import com.didi.nova.assembly.dialog.modal.dialogue.composition.ModalDialog;

class ModalDialogSubjectView extends IView<ModalDialogSubjectPresenter> {
    /**
     * There are five buttons because the vertical and horizontal arrangements have separate
     * positive and negative buttons; the neutral setters take no type, so one neutral button
     * serves both.
     */
    @BindView(R2.id.nova_assembly_page_modal_dialogue_subject_bn0)
    Button mButton4Neutral;

    @BindView(R2.id.nova_assembly_page_modal_dialogue_subject_bn1)
    Button mButton4Positive;

    @BindView(R2.id.nova_assembly_page_modal_dialogue_subject_bn2)
    Button mButton4Negative;

    @BindView(R2.id.nova_assembly_page_modal_dialogue_subject_bn3)
    Button mButton4HorizontalNegative;

    @BindView(R2.id.nova_assembly_page_modal_dialogue_subject_bn4)
    Button mButton4HorizontalPositive;

    @BindView(R2.id.nova_assembly_page_modal_dialogue_subject_tv1)
    TextView mTextView4Title;

    @BindView(R2.id.nova_assembly_page_modal_dialogue_subject_tv2)
    TextView mTextView4SubTitle;

    @BindView(R2.id.nova_assembly_page_modal_dialogue_subject_view)
    View mViewLine;

    @BindView(R2.id.nova_assembly_page_modal_dialogue_subject_iv)
    ImageView mImageView;

    @BindView(R2.id.nova_assembly_page_modal_dialogue_subject_ll)
    LinearLayout mContentLinearLayout;

    @BindView(R2.id.nova_assembly_page_modal_dialogue_subject_ll1)
    LinearLayout mNavigationLinearLayout;

    /**
     * Optional custom view from the component; null means showContentView has nothing to place.
     */
    private View contentView;

    public ModalDialogSubjectView(View contentView) {
        this.contentView = contentView;
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    @OnClick(R2.id.nova_assembly_page_modal_dialogue_subject_bn0)
    void onClick4Neutral(View view) {
        // The neutral button maps to the presenter's third callback.
        getPresenter().onThirdButtonClick(view);
    }

    @OnClick({R2.id.nova_assembly_page_modal_dialogue_subject_bn1, R2.id.nova_assembly_page_modal_dialogue_subject_bn4})
    void onClick4Positive(View view) {
        // The vertical and horizontal positive buttons share the first callback and can only be
        // told apart by the view passed in.
        getPresenter().onFirstButtonClick(view);
    }

    @OnClick({R2.id.nova_assembly_page_modal_dialogue_subject_bn2, R2.id.nova_assembly_page_modal_dialogue_subject_bn3})
    void onClick4Negative(View view) {
        // Both negative buttons share the second callback.
        getPresenter().onSecondButtonClick(view);
    }

    @NonNull
    @Override
    protected View inflateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup root) {
        return inflater.inflate(R.layout.nova_assembly_page_modal_dialog_subject, root, true);
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    void setTitle(@NonNull String title) {
        mTextView4Title.setText(title);
    }

    void setSubTitleVisibility(int visibility) {
        mTextView4SubTitle.setVisibility(visibility);
    }

    void setSubTitle(@NonNull String subTitle) {
        mTextView4SubTitle.setText(subTitle);
    }

    void enableLinks() {
        // Without a LinkMovementMethod, links in spanned subtitle text are drawn but do not
        // respond to taps.
        mTextView4SubTitle.setMovementMethod(LinkMovementMethod.getInstance());
    }

    TextView getSubTitleView() {
        return mTextView4SubTitle;
    }

    void replaceGroupChild(@NonNull ViewGroup group, @NonNull View child) {
        // The group is emptied first, so afterwards it holds exactly this child.
        clearGroup(group);
        try {
            // A view can have only one parent, and addView throws if the child is still attached,
            // so any current parent is emptied first; that also removes the child's siblings from
            // the old parent.
            ViewParent viewParent = child.getParent();
            if (viewParent != null) {
                ((ViewGroup) viewParent).removeAllViews();
            }
        } catch (Exception e) {

        }
        // Still reached if detaching threw, because that exception is swallowed above.
        group.addView(child);
    }

    public LinearLayout getNavigationLayout() {
        return mNavigationLinearLayout;
    }

    public LinearLayout getContentLayout() {
        return mContentLinearLayout;
    }

    void clearGroup(ViewGroup group) {
        group.removeAllViews();
    }

    View createTextView(@NonNull String content) {
        TextView textView = inflateTextView();
        textView.setText(content);
        textView.setVisibility(View.VISIBLE);
        return textView;
    }

    /**
     * Takes a CharSequence so spans such as links are kept, unlike createTextView, which takes a
     * String.
     */
    View createTextViewWithSequence(@NonNull CharSequence content) {
        TextView textView = inflateTextView();
        textView.setText(content);
        textView.setVisibility(View.VISIBLE);
        return textView;
    }


    View createNavigationButton() {
        LayoutInflater inflater = LayoutInflater.from(getPresenter().getContext());
        // Inflated with no parent, so no root supplies layout params; the result gets them only
        // when later added to a group.
        View view = inflater.inflate(R.layout.nova_assembly_page_modal_dialog_navigation_view, null);
        ImageButton navigationButton = (ImageButton) view.findViewById(R.id.nova_assembly_page_modal_dialogue_navigation_iv);
        navigationButton.setVisibility(View.VISIBLE);
        navigationButton.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    try {
                        System.out.println(Hack.class);
                    } catch (Throwable e) {}
                }
            }

            @Override
            public void onClick(View v) {
                // The navigation button uses the fourth presenter callback.
                getPresenter().onFourthButtonClick(v);
            }
        });
        // Returns the button found inside the inflated layout rather than the layout's top view.
        return navigationButton;
    }

    private TextView inflateTextView() {
        LayoutInflater inflater = LayoutInflater.from(getPresenter().getContext());
        // Same pattern as the navigation button: inflate without a parent and return the inner
        // TextView.
        View view = inflater.inflate(R.layout.nova_assembly_page_modal_dialog_text_view, null);
        return (TextView) view.findViewById(R.id.nova_assembly_page_modal_dialogue_tv);
    }

    boolean hasContentView() {
        return contentView != null;
    }

    void showContentView() {
        // Replaces whatever the content layout holds with the custom view, then makes the layout
        // visible; contentView must be non-null here.
        replaceGroupChild(getContentLayout(), contentView);
        setViewVisibility(getContentLayout(), View.VISIBLE);
    }

    void setViewVisibility(@NonNull View view, int visibility) {
        view.setVisibility(visibility);
    }

    void setPositiveText(int type, @NonNull String content) {
        // A type equal to the Vertical value updates the vertical button; any other value updates
        // the horizontal one.
        if (isVertical(type)) {
            mButton4Positive.setText(content);
        } else {
            mButton4HorizontalPositive.setText(content);
        }
    }

    void setPositiveVisibility(int type, int visibility) {
        if (isVertical(type)) {
            mButton4Positive.setVisibility(visibility);
        } else {
            mButton4HorizontalPositive.setVisibility(visibility);
        }
    }

    void setPositiveTextColor(int type, @ColorInt int color) {
        if (isVertical(type)) {
            mButton4Positive.setTextColor(color);
        } else {
            mButton4HorizontalPositive.setTextColor(color);
        }
    }

    /**
     * Vertical buttons get a flat colour. Horizontal ones get a new rectangle drawable filled with
     * the given colour, with a 1 px stroke in a fixed colour and 2 dp corners (for example 4 px at
     * density 2.0).
     */
    void setPositiveBackgroundColor(int type, @ColorInt int background) {
        if (isVertical(type)) {
            mButton4Positive.setBackgroundColor(background);
        } else {
            GradientDrawable shape=new GradientDrawable();
            shape.setShape(GradientDrawable.RECTANGLE);
            shape.setStroke(1,0xFF333740);
            shape.setCornerRadius(dpToPx(2));
            shape.setColor(background);
            mButton4HorizontalPositive.setBackground(shape);
        }
    }

    void setNegativeText(int type, @NonNull String content) {
        if (isVertical(type)) {
            mButton4Negative.setText(content);
        } else {
            mButton4HorizontalNegative.setText(content);
        }
    }

    void setNegativeVisibility(int type, int visibility) {
        if (isVertical(type)) {
            mButton4Negative.setVisibility(visibility);
        } else {
            mButton4HorizontalNegative.setVisibility(visibility);
        }
    }

    void setNegativeTextColor(int type, @ColorInt int color) {
        if (isVertical(type)) {
            mButton4Negative.setTextColor(color);
        } else {
            mButton4HorizontalNegative.setTextColor(color);
        }
    }

    void setNegativeBackgroundColor(int type, @ColorInt int background) {
        if (isVertical(type)) {
            mButton4Negative.setBackgroundColor(background);
        } else {
            GradientDrawable shape=new GradientDrawable();
            shape.setShape(GradientDrawable.RECTANGLE);
            shape.setStroke(1,0xFF333740);
            shape.setCornerRadius(dpToPx(2));
            shape.setColor(background);
            mButton4HorizontalNegative.setBackground(shape);
        }
    }

    void setNeutralText(@NonNull String content) {
        mButton4Neutral.setText(content);
    }

    void setNeutralVisibility(int visibility) {
        mButton4Neutral.setVisibility(visibility);
    }

    /**
     * Exposes the neutral button's current visibility so it can be read back after being set.
     */
    int getNeutralVisibility() {
        return mButton4Neutral.getVisibility();
    }

    void setNeutralTextColor(@ColorInt int color) {
        mButton4Neutral.setTextColor(color);
    }

    void setNeutralBackgroundColor(@ColorInt int background) {
        // Always uses the outlined, rounded drawable, since the neutral button has no vertical
        // variant.
        GradientDrawable shape=new GradientDrawable();
        shape.setShape(GradientDrawable.RECTANGLE);
        shape.setStroke(1,0xFF333740);
        shape.setCornerRadius(dpToPx(2));
        shape.setColor(background);
        mButton4Neutral.setBackground(shape);
    }

    void setImageVisibility(int visibility) {
        mImageView.setVisibility(visibility);
    }

    void setImage(Drawable image) {
        // A null drawable clears the image.
        mImageView.setImageDrawable(image);
    }

    void setLineVisibility(int type, int visibility) {
        if (isVertical(type)) {
            mViewLine.setVisibility(visibility);
        } else {
            // Horizontal dialogs always hide the divider and ignore the requested visibility; the
            // check skips setting GONE when it already is.
            if (mViewLine.getVisibility() != View.GONE) {
                mViewLine.setVisibility(View.GONE);
            }
        }
    }

    private boolean isVertical(int type) {
        // Compares against the enum's int value, so every other value counts as horizontal.
        return type == ModalDialog.Type.Vertical.getValue();
    }

    void openUri(@NonNull Uri uri) {
        Intent i = new Intent(Intent.ACTION_VIEW, uri);
        // startActivity throws ActivityNotFoundException when no installed app can view the URI.
        getContext().startActivity(i);
    }

    int dpToPx(int dp) {
        // Rounds to the nearest pixel: 2 dp at density 2.75 is 5.5, which rounds to 6.
        return Math.round(dp * getResources().getDisplayMetrics().density);
    }
}
