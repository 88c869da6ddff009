/*
 * Fills a modal dialog's view from its arguments Bundle when the presenter is created, and turns
 * button taps into callback calls followed by closing the page. onCreate runs bindViews once,
 * which reads the callback first, then sets navigation, titles, image and content, then the
 * buttons. The neutral button is bound before the others, and the positive and negative buttons
 * are bound only when the neutral one ended up GONE, so a neutral text takes the place of the
 * pair. The callback field is shared by the link handler and the four click methods and is cleared
 * in onDestroy, after which clicks only finish the page.
 */
package com.didi.nova.assembly.dialog.modal.dialogue.composition.subject;

import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.view.View;

import com.didi.app.nova.assemblyunit.R;
import com.didi.app.nova.skeleton.mvp.IPresenter;
import com.didi.nova.assembly.dialog.modal.dialogue.ModalDialogCallBack;

class ModalDialogSubjectPresenter extends IPresenter<ModalDialogSubjectView> {
    /**
     * Arguments kept from construction and read only by onCreate, so the keys they hold decide
     * most of what the dialog shows.
     */
    private Bundle args;
    /**
     * Listener restored from the Bundle in readCallback; it stays null when the key is absent, and
     * every use checks for null.
     */
    private ModalDialogCallBack callback;

    ModalDialogSubjectPresenter(Bundle args) {
        this(args, null);
    }

    public ModalDialogSubjectPresenter(Bundle args, View view) {
        this.args = args;
    }

    @Override
    public void onCreate() {
        // bindViews calls getLogicView throughout, so the view must already be attached when
        // onCreate runs.
        bindViews(args);
    }

    private void bindViews(Bundle args) {
        //读取callback
        readCallback(args);
        // 导航
        bindNavigation(args);
        // 主标题
        bindTitle(args);
        // 副标题
        bindSubTitle(args);
        // 图片
        bindImage(args);
        // 内容
        bindContent(args);
        // 未显示中间按钮时才绑定确定和取消按钮
        bindNeutralButton(args);
        // Reads back the visibility bindNeutralButton just set: GONE means no neutral text was
        // given.
        if (getLogicView().getNeutralVisibility() == View.GONE) {
            bindPositiveButton(args);
            bindNegativeButton(args);
        }
    }

    private void readCallback(Bundle args) {
        // getSerializable returns null for a missing key, leaving callback null; a stored value of
        // another type fails this cast with ClassCastException.
        callback = (ModalDialogCallBack) args.getSerializable("modal_dialogue_callback");
    }

    private void bindNavigation(Bundle args) {
        // Defaults to false, so the navigation area stays hidden unless the flag is set.
        boolean existNavigation = args.getBoolean("modal_dialogue_exist_navigation", false);
        getLogicView().setViewVisibility(getLogicView().getNavigationLayout(), existNavigation ? View.VISIBLE : View.GONE);
        if (existNavigation) {
            // Replaces the navigation layout's content with a newly created navigation button,
            // only when the area is shown.
            getLogicView().replaceGroupChild(getLogicView().getNavigationLayout(), getLogicView().createNavigationButton());
        }
    }

    private void bindTitle(Bundle args) {
        // Falls back to a built-in default text when the key is missing or holds null; an empty
        // string is passed through as is.
        String title = args.getString("modal_dialogue_title", "标题");
        getLogicView().setTitle(title);
    }

    private void bindSubTitle(Bundle args) {
        String title = args.getString("modal_dialogue_sub_title", "");
        // A missing or empty subtitle is hidden with INVISIBLE rather than GONE, so its space
        // stays in the layout.
        if (!TextUtils.isEmpty(title)) {
            try {
                String url = args.getString("modal_dialogue_sub_title_url", "");
                // With a URL the whole subtitle becomes one clickable link; without one it is
                // shown as plain text.
                if (!TextUtils.isEmpty(url)) {
                    final SpannableStringBuilder span = new SpannableStringBuilder(title);
                    // The anonymous URLSpan sends clicks through openUrl, so the callback gets a
                    // chance to take the URL before the view opens it.
                    span.setSpan(new URLSpan(url) {
                        @Override
                        public void onClick(View widget) {
                            openUrl(getURL());
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            super.updateDrawState(ds);
                            // Removes the underline URLSpan draws by default; the color comes from
                            // the separate span below.
                            ds.setUnderlineText(false);
                        }
                    }, 0, span.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    // Colors the full text with a fixed color resource; SPAN_EXCLUSIVE_EXCLUSIVE
                    // means text later inserted at either end would not take the color.
                    span.setSpan(new ForegroundColorSpan(getLogicView().getColor(R.color.assembly_unit_color_0077D9)), 0, span.length(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    getLogicView().getSubTitleView().setText(span);
                    getLogicView().enableLinks();
                    // This branch sets visibility itself because it writes the text straight to
                    // the view; the plain-text branch leaves that to setSubTitle.
                    getLogicView().setSubTitleVisibility(View.VISIBLE);
                } else {
                    getLogicView().setSubTitle(title);

                }
            } catch (Exception e) {
            }

        } else {
            getLogicView().setSubTitleVisibility(View.INVISIBLE);
        }
    }

    private void openUrl(String uri) {
        // The callback takes the URL only when it exists and interceptUrlClick returns true; in
        // every other case the view parses and opens it.
        if (callback != null && callback.interceptUrlClick()) {
            callback.onUrlClick(uri);
        } else {
            getLogicView().openUri(Uri.parse(uri));
        }
    }


    private void bindImage(Bundle args) {
        // getInt returns 0 for a missing key and 0 is never a valid resource id, so 0 means no
        // image; INVISIBLE keeps the image's space.
        int resId = args.getInt("modal_dialogue_image");
        if (resId == 0) {
            getLogicView().setImageVisibility(View.INVISIBLE);
        } else {
            getLogicView().setImage(getLogicView().getDrawable(resId));
            getLogicView().setImageVisibility(View.VISIBLE);
        }
    }

    private void bindContent(Bundle args) {
        // 已提供自定义内容视图时直接显示
        if (getLogicView().hasContentView()) {
            getLogicView().showContentView();
        } else {
            String content = args.getString("modal_dialogue_content", "");
            // A non-Spannable CharSequence, such as a plain String, stored under this key is copied
            // into a SpannableStringBuilder, keeping any spans it carries.
            CharSequence spanned = args.getCharSequence("modal_dialogue_content_spanned");
            Spannable spannable = spanned == null || spanned instanceof Spannable
                    ? (Spannable) spanned : new SpannableStringBuilder(spanned);
            // Plain content text wins when both keys are set; the spanned text is used only when
            // the plain text is empty or missing, and with neither the content area collapses with
            // GONE.
            if (!TextUtils.isEmpty(content) || !TextUtils.isEmpty(spannable)) {
                if (!TextUtils.isEmpty(content)) {
                    getLogicView().replaceGroupChild(getLogicView().getContentLayout(), getLogicView().createTextView(content));
                } else {
                    getLogicView().replaceGroupChild(getLogicView().getContentLayout(), getLogicView().createTextViewWithSequence(spannable));
                }
                getLogicView().setViewVisibility(getLogicView().getContentLayout(), View.VISIBLE);

            } else {
                getLogicView().setViewVisibility(getLogicView().getContentLayout(), View.GONE);
            }
        }
    }

    private void bindNegativeButton(Bundle args) {
        String negativeText = args.getString("modal_dialogue_button_negative_text");
        // getInt gives 0 when the type key is missing; the same value is passed to each view call
        // so they all act on one button type.
        int buttonType = args.getInt("modal_dialogue_button_type");
        if (TextUtils.isEmpty(negativeText)) {
            getLogicView().setNegativeVisibility(buttonType, View.GONE);
            // The line is hidden and shown together with the negative button; the positive binding
            // never changes it.
            getLogicView().setLineVisibility(buttonType, View.GONE);
        } else {
            int negativeTextColor = args.getInt("modal_dialogue_button_negative_text_color");
            int negativeBackgroundColor = args.getInt("modal_dialogue_button_negative_bg_color");
            // Colors are resource ids that getColor resolves below, not color values; a missing
            // key reads 0, and 0 or a negative value falls back to the default resource.
            if (negativeTextColor <= 0) {
                negativeTextColor = R.color.assembly_unit_color_00;
            }

            if (negativeBackgroundColor <= 0) {
                negativeBackgroundColor = R.color.assembly_unit_color_cc;
            }

            getLogicView().setNegativeTextColor(buttonType, getLogicView().getColor(negativeTextColor));
            getLogicView().setNegativeBackgroundColor(buttonType, getLogicView().getColor(negativeBackgroundColor));
            getLogicView().setNegativeText(buttonType, negativeText);
            getLogicView().setNegativeVisibility(buttonType, View.VISIBLE);
            getLogicView().setLineVisibility(buttonType, View.VISIBLE);
        }
    }

    private void bindPositiveButton(Bundle args) {
        String positiveText = args.getString("modal_dialogue_button_positive_text");
        int buttonType = args.getInt("modal_dialogue_button_type");
        // Empty or missing text hides only the positive button; the line is left to the negative
        // binding.
        if (TextUtils.isEmpty(positiveText)) {
            getLogicView().setPositiveVisibility(buttonType, View.GONE);
        } else {
            int positiveTextColor = args.getInt("modal_dialogue_button_positive_text_color");
            int positiveBackgroundColor = args.getInt("modal_dialogue_button_positive_bg_color");
            // Same fallback rule as the negative button, with different default resources.
            if (positiveTextColor <= 0) {
                positiveTextColor = R.color.assembly_unit_color_ff;
            }

            if (positiveBackgroundColor <= 0) {
                positiveBackgroundColor = R.color.assembly_unit_color_00;
            }

            getLogicView().setPositiveTextColor(buttonType, getLogicView().getColor(positiveTextColor));
            getLogicView().setPositiveBackgroundColor(buttonType, getLogicView().getColor(positiveBackgroundColor));
            getLogicView().setPositiveText(buttonType, positiveText);
            getLogicView().setPositiveVisibility(buttonType, View.VISIBLE);
        }
    }

    private void bindNeutralButton(Bundle args) {
        String neutralText = args.getString("modal_dialogue_button_neutral_text");
        // The GONE set here is what bindViews checks to decide whether to bind the positive and
        // negative buttons.
        if (TextUtils.isEmpty(neutralText)) {
            getLogicView().setNeutralVisibility(View.GONE);
        } else {
            int neutralTextColor = args.getInt("modal_dialogue_button_neutral_text_color");
            int neutralBackgroundColor = args.getInt("modal_dialogue_button_neutral_bg_color");
            // Missing or non-positive ids fall back to defaults, as for the other buttons.
            if (neutralTextColor <= 0) {
                neutralTextColor = R.color.assembly_unit_color_ff;
            }

            if (neutralBackgroundColor <= 0) {
                neutralBackgroundColor = R.color.assembly_unit_color_00;
            }

            getLogicView().setNeutralTextColor(getLogicView().getColor(neutralTextColor));
            getLogicView().setNeutralBackgroundColor(getLogicView().getColor(neutralBackgroundColor));
            getLogicView().setNeutralText(neutralText);
            getLogicView().setNeutralVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        // Clears the listener; clicks after this still finish the page but notify no one.
        callback = null;
    }

    /**
     * Each of the four click methods follows this pattern: call the matching callback method when
     * a callback is set, then finish the page, so the callback runs before finish is requested.
     */
    void onFirstButtonClick(View v) {
        if (callback != null) {
            callback.onFirstButtonClick();
        }
        getScopeContext().getNavigator().finish();
    }

    void onSecondButtonClick(View v) {
        if (callback != null) {
            callback.onSecondButtonClick();
        }
        getScopeContext().getNavigator().finish();
    }
    //-----------------------3Button-----------------------

    void onThirdButtonClick(View view) {
        if (callback != null) {
            callback.onThirdButtonClick();
        }
        getScopeContext().getNavigator().finish();
    }
    //-----------------------4Button-----------------------

    void onFourthButtonClick(View view) {
        if (callback != null) {
            callback.onFourthButtonClick();
        }
        getScopeContext().getNavigator().finish();
    }
}
