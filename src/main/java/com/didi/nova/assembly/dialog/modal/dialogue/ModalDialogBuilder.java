/*
 * Gathers the text, color, image, button and callback settings of a modal dialog and turns them
 * into a ModalDialogPage. build() writes every setting into a Bundle under the ModalDialog key
 * names and passes it to build(Bundle), which chooses the backdrop images and attaches the content
 * view. build(Bundle) can also take a Bundle made elsewhere; then only the backdrop fields and
 * contentView are read from this builder. The color fields hold color resource ids, not color
 * values.
 */
package com.didi.nova.assembly.dialog.modal.dialogue;

import android.os.Bundle;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;

import com.didi.app.nova.support.util.BundleBuilder;
import com.didi.nova.assembly.dialog.modal.dialogue.composition.ModalDialog;
import com.didi.nova.assembly.dialog.modal.dialogue.composition.ModalDialogPage;

import java.util.ArrayList;
import java.util.List;

public class ModalDialogBuilder {

    /**
     * Single backdrop image string; it goes first in the backdrop list when the Bundle gives no
     * backdrop of its own.
     */
    private String backdrop;

    /**
     * Extra backdrop image strings appended after backdrop; the list is copied element by element
     * in build(Bundle).
     */
    private List<String> backdrops;

    private ModalDialogCallBack callBack;

    private String title;

    private String subTitle;

    private String subTitleUrl;

    private String content;

    /**
     * Never written to the Bundle; it reaches the page only through the ModalDialogPage
     * constructor.
     */
    private View contentView;

    private Spanned contentSpanned;

    private @DrawableRes
    int image;

    private String positiveText;

    private @ColorRes
    int positiveTextColor;

    private @ColorRes
    int positiveBgColor;

    private String negativeText;

    private @ColorRes
    int negativeTextColor;

    private @ColorRes
    int negativeBgColor;

    private String neutralText;

    private @ColorRes
    int neutralTextColor;

    private @ColorRes
    int neutralBgColor;

    private boolean existNavigation;

    /**
     * Defaults to Vertical and is stored in the Bundle as its int value, 0 for Vertical and 1 for
     * Horizontal.
     */
    private ModalDialog.Type type = ModalDialog.Type.Vertical;

    /**
     * Builds the arguments from this builder's fields in a fresh Bundle and delegates to
     * build(Bundle).
     */
    public ModalDialogPage build() {
        BundleBuilder builder = new BundleBuilder(new Bundle());
        // KEY_BACKDROP is never written here, so build(Bundle) always takes its branch that reads
        // the builder's backdrop fields when called from this method.
        builder
                .putBoolean(ModalDialog.KEY_EXIST_NAVIGATION, existNavigation)
                .putString(ModalDialog.KEY_TITLE, title)
                .putString(ModalDialog.KEY_SUB_TITLE, subTitle)
                .putString(ModalDialog.KEY_SUB_TITLE_URL, subTitleUrl)
                .putString(ModalDialog.KEY_CONTENT, content)
                .putCharSequence(ModalDialog.KEY_CONTENT_SPANNED, contentSpanned)
                .putInt(ModalDialog.KEY_IMAGE, image)
                .putString(ModalDialog.KEY_POSITIVE_TEXT, positiveText)
                .putInt(ModalDialog.KEY_POSITIVE_TEXT_COLOR, positiveTextColor)
                .putInt(ModalDialog.KEY_POSITIVE_BG_COLOR, positiveBgColor)
                .putString(ModalDialog.KEY_NEGATIVE_TEXT, negativeText)
                .putInt(ModalDialog.KEY_NEGATIVE_TEXT_COLOR, negativeTextColor)
                .putInt(ModalDialog.KEY_NEGATIVE_BG_COLOR, negativeBgColor)
                .putString(ModalDialog.KEY_NEUTRAL_TEXT, neutralText)
                .putInt(ModalDialog.KEY_NEUTRAL_TEXT_COLOR, neutralTextColor)
                .putInt(ModalDialog.KEY_NEUTRAL_BG_COLOR, neutralBgColor)
                .putInt(ModalDialog.KEY_BUTTON_TYPE, type.getValue())
                .putSerializable(ModalDialog.KEY_CALLBACK, callBack);

        return build(builder.build());
    }

    /**
     * The bundle must not be null, since getString is called on it directly; a backdrop stored in
     * it replaces both builder backdrop fields.
     */
    public ModalDialogPage build(Bundle bundle) {
        List<String> backdropItems = new ArrayList<>();
        // The empty-string default makes a missing key and an empty value take the same branch.
        String backdrop = bundle.getString(ModalDialog.KEY_BACKDROP, "");
        // Example: with no backdrop in the bundle, backdrop "a" and backdrops ["b", "c"] give
        // ["a", "b", "c"]; if the bundle holds "x", the result is just ["x"].
        if (TextUtils.isEmpty(backdrop)) {
            if (!TextUtils.isEmpty(this.backdrop)) {
                backdropItems.add(this.backdrop);
            }
            if (backdrops != null) {
                // Duplicates are kept, and later changes to the list passed to setBackdrops do not
                // reach the list built here.
                backdropItems.addAll(backdrops);
            }
        } else {
            backdropItems.add(backdrop);
        }

        // The backdrop list may be empty when no backdrop was set anywhere, but it is never null.
        return new ModalDialogPage(backdropItems, bundle, contentView);
    }

    public ModalDialogBuilder setBackdrop(String backdrop) {
        this.backdrop = backdrop;
        return this;
    }

    public ModalDialogBuilder setBackdrops(List<String> backdrops) {
        this.backdrops = backdrops;
        return this;
    }

    public ModalDialogBuilder setCallBack(ModalDialogCallBack callBack) {
        this.callBack = callBack;
        return this;
    }

    public ModalDialogBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public ModalDialogBuilder setSubTitle(String subTitle) {
        this.subTitle = subTitle;
        return this;
    }

    public ModalDialogBuilder setSubTitleUrl(String subTitleUrl) {
        this.subTitleUrl = subTitleUrl;
        return this;
    }

    public ModalDialogBuilder setContent(String content) {
        this.content = content;
        return this;
    }

    public ModalDialogBuilder setContentView(View contentView) {
        this.contentView = contentView;
        return this;
    }

    public ModalDialogBuilder setContentSpanned(Spanned contentSpanned) {
        this.contentSpanned = contentSpanned;
        return this;
    }

    public ModalDialogBuilder setImage(@DrawableRes int image) {
        this.image = image;
        return this;
    }

    public ModalDialogBuilder setPositiveText(String positiveText) {
        this.positiveText = positiveText;
        return this;
    }

    public ModalDialogBuilder setPositiveTextColor(@ColorRes int positiveTextColor) {
        this.positiveTextColor = positiveTextColor;
        return this;
    }

    public ModalDialogBuilder setPositiveBgColor(@ColorRes int positiveBgColor) {
        this.positiveBgColor = positiveBgColor;
        return this;
    }

    public ModalDialogBuilder setNegativeText(String negativeText) {
        this.negativeText = negativeText;
        return this;
    }

    public ModalDialogBuilder setNegativeTextColor(@ColorRes int negativeTextColor) {
        this.negativeTextColor = negativeTextColor;
        return this;
    }

    public ModalDialogBuilder setNegativeBgColor(@ColorRes int negativeBgColor) {
        this.negativeBgColor = negativeBgColor;
        return this;
    }

    public ModalDialogBuilder setNeutralText(String neutralText) {
        this.neutralText = neutralText;
        return this;
    }

    public ModalDialogBuilder setNeutralTextColor(@ColorRes int neutralTextColor) {
        this.neutralTextColor = neutralTextColor;
        return this;
    }

    public ModalDialogBuilder setNeutralBgColor(@ColorRes int neutralBgColor) {
        this.neutralBgColor = neutralBgColor;
        return this;
    }

    /**
     * A null type makes build() throw NullPointerException when it calls getValue.
     */
    public ModalDialogBuilder setType(ModalDialog.Type type) {
        this.type = type;
        return this;
    }

    public ModalDialogBuilder setExistNavigation(boolean existNavigation) {
        this.existNavigation = existNavigation;
        return this;
    }
}
