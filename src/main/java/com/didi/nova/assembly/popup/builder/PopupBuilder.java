/*
 * A fluent, self-typed builder that is also a skeleton Dialog. Setters store configuration and
 * return self(), and onCreate turns that configuration into a PopupContainer when the dialog is
 * created. Children go in a fixed order: optional close icon, title, optional message, then either
 * custom content or attachContent, and last buildContent from the subclass. Show and dismiss
 * forward the builder to the registered StateListeners. The arguments bundle goes to both the
 * ConfirmListener and the ContentBinder.
 */
package com.didi.nova.assembly.popup.builder;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.didi.app.nova.skeleton.dialog.Dialog;
import com.didi.app.nova.skeleton.dialog.TransformAnimation;
import com.didi.app.nova.skeleton.dialog.VerticalTransformAnimation;
import com.didi.nova.assembly.popup.view.PopupContainer;
import com.didi.nova.assembly.popup.view.CloseIcon;
import com.didi.nova.assembly.popup.view.PopupMessage;
import com.didi.nova.assembly.popup.view.PopupTitle;

public abstract class PopupBuilder<B extends PopupBuilder<B>> extends Dialog {

    /**
     * A new container is created on every onCreate, so this holds only the latest view tree.
     */
    public PopupContainer container;
    private boolean cancelable = true;
    private boolean actionEnabled;
    private ConfirmListener<B> actionListener;
    private String title = "";
    private CharSequence message = "";

    private StateListener showListener;
    private StateListener dismissListener;

    private View customView;
    private ContentBinder contentBinder;

    /**
     * Integer.MIN_VALUE marks that no layout is set; any other id passed to setLayoutRes makes
     * onCreate inflate that layout.
     */
    private int layoutRes = UNSET_LAYOUT;
    private static final int UNSET_LAYOUT = Integer.MIN_VALUE;

    @NonNull
    @Override
    public View onCreate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        final Context context = parent.getContext();
        container = new PopupContainer(context);
        // The close icon is added only while actions are enabled; if no ConfirmListener is set, a
        // click just dismisses the dialog.
        if (actionEnabled) {
            CloseIcon imageButton = new CloseIcon(context);
            imageButton.setOnClickListener(actionListener != null ? new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    actionListener.onConfirm(self(), arguments);
                }
            } : new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            container.addView(imageButton);
        }
        PopupTitle popupTitle = new PopupTitle(context);
        popupTitle.setText(title);
        container.addView(popupTitle);

        if (!TextUtils.isEmpty(message)) {
            PopupMessage popupMessage = new PopupMessage(context);
            popupMessage.setText(message);
            container.addView(popupMessage);
        }

        // On this path an inflated layout takes priority over a view from setCustomView and
        // replaces the stored one. The binder then fills whichever view results. If only a binder
        // was set, that view is null and nothing is added. attachContent runs only when none of
        // the three is set.
        if (customView != null || layoutRes != UNSET_LAYOUT || contentBinder != null) {
            View view = customView;
            if (layoutRes != UNSET_LAYOUT) {
                customView = inflater.inflate(layoutRes, container, false);
                view = customView;
            }
            if (contentBinder != null) {
                contentBinder.bindContent(this, view, arguments);
            }
            if (view != null) {
                container.addView(view);
            }
        } else {
            attachContent(context, container);
        }
        // Runs on both paths and after all other children, so subclass views go below the content.
        buildContent(context, container);

        // Applies the setCancelable2 flag, which defaults to true.
        setCancelable(cancelable);

        return container;
    }

    public abstract void buildContent(Context context, PopupContainer container);

    public void attachContent(Context context, PopupContainer parent) {
    }

    @Override
    public void onShow() {
        if (showListener != null) {
            showListener.onStateChange(self());
        }
    }

    @Override
    public void onDismiss() {
        if (dismissListener != null) {
            dismissListener.onStateChange(self());
        }
    }

    @Override
    public void onDestroy() {
    }

    public B setShowListener(StateListener show) {
        this.showListener = show;
        return self();
    }

    public B setDismissListener(StateListener dismiss) {
        this.dismissListener = dismiss;
        return self();
    }

    /**
     * Both animation getters return a new VerticalTransformAnimation on each call.
     */
    @Override
    @Nullable
    public TransformAnimation getEnterAnimation() {
        return new VerticalTransformAnimation();
    }

    @Override
    @Nullable
    public TransformAnimation getExitAnimation() {
        return new VerticalTransformAnimation();
    }

    public B setCancelable2(boolean cancelable) {
        this.cancelable = cancelable;
        return self();
    }

    public B setActionEnabled(boolean actionEnabled) {
        this.actionEnabled = actionEnabled;
        return self();
    }

    /**
     * A non-null listener also enables the close action; passing null leaves actionEnabled
     * unchanged.
     */
    public B setActionListener(ConfirmListener<B> actionListener) {
        if (actionListener != null) {
            actionEnabled = true;
        }
        this.actionListener = actionListener;
        return self();
    }

    public B setTitle(String title) {
        this.title = title;
        return self();
    }

    public B setMessage(CharSequence message) {
        this.message = message;
        return self();
    }

    public B setLayoutRes(@LayoutRes int layoutRes) {
        this.layoutRes = layoutRes;
        return self();
    }

    public B setCustomView(View customView) {
        this.customView = customView;
        return self();
    }

    public B setContentBinder(ContentBinder<B> contentBinder) {
        this.contentBinder = contentBinder;
        return self();
    }

    /**
     * This unchecked cast depends on subclasses naming themselves as B, as in class X extends
     * PopupBuilder<X>.
     */
    @SuppressWarnings("unchecked")
    public B self() {
        return (B) this;
    }

    public View getCustomView() {
        return customView;
    }

    /**
     * Starts as an empty Bundle and is passed unchanged to the confirm listener and the content
     * binder.
     */
    protected Bundle arguments = new Bundle();
}
