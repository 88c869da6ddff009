/*
 * Binds the modal page's three views by id into its fields and routes clicks on the background to
 * the page's onClick, and unbind undoes all of it. The constructor throws if source lacks any of
 * the required views, and unbind can run once only: a second call throws IllegalStateException
 * because target is already cleared.
 */
package com.didi.nova.assembly.dialog.modal.dialogue.composition;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.didi.app.nova.assemblyunit.R;

public class ModalDialogPage_ViewBinding <T extends ModalDialogPage> implements Unbinder {
    protected T target;
    private View boundView;

    @UiThread
    public ModalDialogPage_ViewBinding(final T target, View source) {
        this.target = target;

        target.mBackdropViewGroup = Utils.findRequiredViewAsType(source, R.id.nova_assembly_page_modal_dialogue_include_backdrop, "field 'mBackdropViewGroup'", ViewGroup.class);
        target.mSubjectViewGroup = Utils.findRequiredViewAsType(source, R.id.nova_assembly_page_modal_dialogue_subject, "field 'mSubjectViewGroup'", ViewGroup.class);
        // One view serves both as the mView field and as the click source, so it is also kept in
        // boundView for unbind.
        View view = Utils.findRequiredView(source, R.id.nova_assembly_page_modal_dialogue_background, "field 'mView' and method 'onClick'");
        target.mView = view;
        boundView = view;
        // The debouncing listener drops repeated clicks that arrive in quick succession before
        // forwarding to onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick();
            }
        });
    }

    @Override
    @CallSuper public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mBackdropViewGroup = null;
        target.mSubjectViewGroup = null;
        target.mView = null;

        // Removing the listener drops the view's reference to the anonymous listener, which holds
        // the target page.
        boundView.setOnClickListener(null);
        boundView = null;

        this.target = null;
    }
}
