/*
 * Base of a dialog whose life is driven by a host. The host calls performShow to bind itself, the
 * scope and a tag, build the view through onCreate and mark the dialog showing. Once the dialog
 * has left the screen, the host calls performDismiss. dismiss only asks the host to remove the
 * dialog, and only while it is showing. performDismiss runs onDismiss, then onDestroy, and marks
 * the dialog destroyed. isActive reports the showing flag to ILive.
 */
package com.didi.app.nova.skeleton.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.didi.app.nova.skeleton.ILive;
import com.didi.app.nova.skeleton.ScopeContext;

/**
 * A dialog shown over the pages through INavigator.showDialog, inside the instrument's
 * DialogFrameLayout. Back dismisses it when it is cancelable.
 */
public abstract class Dialog implements ILive {

    private boolean cancelable = true;
    private boolean showing;
    /**
     * Set by performDismiss and never reset.
     */
    private boolean destroyed;
    private View view;
    private String tag;
    private ScopeContext scopeContext;
    /**
     * Set by performShow; until then dismiss does nothing.
     */
    private DialogHost host;

    /**
     * What shows and removes dialogs; the PageInstrument is one.
     */
    public interface DialogHost {
        void dismissDialog(Dialog dialog);
    }

    @NonNull
    public abstract View onCreate(@NonNull LayoutInflater inflater, @NonNull ViewGroup container);

    public void onShow() {
    }

    public void onDismiss() {
    }

    public void onDestroy() {
    }

    @Nullable
    public TransformAnimation getEnterAnimation() {
        return null;
    }

    @Nullable
    public TransformAnimation getExitAnimation() {
        return null;
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public boolean isCancelable() {
        return cancelable;
    }

    public void dismiss() {
        // Before performShow or after performDismiss this is a no-op; the actual removal is left
        // to the host.
        if (host != null && showing) {
            host.dismissDialog(this);
        }
    }

    public View getView() {
        return view;
    }

    public String getTag() {
        return tag;
    }

    public ScopeContext getScopeContext() {
        return scopeContext;
    }

    public Context getContext() {
        // Null until performShow has created the view.
        return view == null ? null : view.getContext();
    }

    @Override
    public boolean isActive() {
        return showing;
    }

    @Override
    public boolean isDestroyed() {
        return destroyed;
    }

    /**
     * Called by the host when the dialog goes on screen.
     */
    public final View performShow(DialogHost host, ScopeContext scopeContext, String tag, ViewGroup container) {
        this.host = host;
        this.scopeContext = scopeContext;
        this.tag = tag;
        // The inflater comes from the container's context, so the view takes that context's theme.
        view = onCreate(LayoutInflater.from(container.getContext()), container);
        showing = true;
        return view;
    }

    /**
     * Called by the host when the dialog has left the screen.
     */
    public final void performDismiss() {
        // Guards against a second dismiss, so onDismiss and onDestroy run at most once per show.
        if (!showing) {
            return;
        }
        showing = false;
        onDismiss();
        destroyed = true;
        onDestroy();
    }
}
