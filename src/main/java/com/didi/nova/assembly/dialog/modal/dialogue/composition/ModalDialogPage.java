/*
 * Shows a modal dialog page made of two components: a backdrop component fed with a list of image
 * strings and a subject component fed with the argument Bundle and an optional content view. The
 * constructors only store their inputs; setupComponents creates the components from the view
 * groups bound to this page, or finishes the page when no Bundle was given. Back presses and taps
 * on the background are consumed, so neither closes the dialog, and the page enters with a
 * vertical change while the previous view stays in place.
 */
package com.didi.nova.assembly.dialog.modal.dialogue.composition;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.didi.app.nova.assemblyunit.R;
import com.didi.app.nova.assemblyunit.R2;
import com.didi.app.nova.skeleton.Page;
import com.didi.app.nova.skeleton.conductor.ControllerChangeHandler;
import com.didi.app.nova.skeleton.conductor.changehandler.VerticalChangeHandler;
import com.didi.nova.assembly.dialog.modal.dialogue.composition.backdrop.ModalDialogBackdropComponent;
import com.didi.nova.assembly.dialog.modal.dialogue.composition.subject.ModalDialogSubjectComponent;

import java.util.List;

public class ModalDialogPage extends Page {

    /**
     * When null, setupComponents finishes the page instead of adding components.
     */
    private Bundle bundle;

    /**
     * May be null when one of the shorter constructors is used; it is handed to the backdrop
     * component as it is.
     */
    private List<String> backdropItems;

    /**
     * Optional custom view handed to the subject component; null unless the three-argument
     * constructor received one.
     */
    private View contentView;

    @BindView(R2.id.nova_assembly_page_modal_dialogue_include_backdrop)
    ViewGroup mBackdropViewGroup;

    @BindView(R2.id.nova_assembly_page_modal_dialogue_subject)
    ViewGroup mSubjectViewGroup;

    /**
     * Kept only so the background can carry the click handler below.
     */
    @BindView(R2.id.nova_assembly_page_modal_dialogue_background)
    View mView;

    public ModalDialogPage(Bundle bundle) {
        this(null, bundle);
    }

    public ModalDialogPage(List<String> backdropItems, Bundle bundle) {
        this(backdropItems, bundle, null);
    }

    public ModalDialogPage(List<String> backdropItems, Bundle bundle, View contentView) {
        this.backdropItems = backdropItems;
        this.bundle = bundle;
        this.contentView = contentView;
    }

    @NonNull
    @Override
    public View onInflateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        return inflater.inflate(R.layout.nova_assembly_page_modal_dialog, container, false);
    }

    @Override
    public void setupComponents(View view) {

        // Without arguments the subject has nothing to show, so the page ends before any component
        // is added.
        if (bundle == null) {
            finish();
        } else {
            // The anonymous components read the page's fields when their getters are called, so
            // they see the values stored by the constructor.
            addComponent(new ModalDialogBackdropComponent(mBackdropViewGroup) {
                @Override
                protected List<String> getImages() {
                    return backdropItems;
                }
            });

            addComponent(new ModalDialogSubjectComponent(mSubjectViewGroup) {
                @Override
                protected Bundle getArguments() {
                    return bundle;
                }

                @Override
                protected View getContentView() {
                    return contentView;
                }
            });
        }
    }

    /**
     * The empty handler makes the background clickable, so taps on it are absorbed instead of
     * reaching views behind the dialog.
     */
    @OnClick(R2.id.nova_assembly_page_modal_dialogue_background)
    void onClick() {
        // do nothing.
    }

    /**
     * Returning true reports the back press as handled, which keeps it from closing the dialog.
     */
    @Override
    public boolean onHandleBack() {
        return true;
    }

    /**
     * Passing false keeps the previous page's view attached under the dialog during the push.
     */
    @Override
    public ControllerChangeHandler getPushHandler() {
        return new VerticalChangeHandler(false);
    }

    @Override
    public ControllerChangeHandler getPopHandler() {
        return new VerticalChangeHandler();
    }

    /**
     * True only when a scope context exists, it has a live handler and that handler is active;
     * each part is checked for null before the next call.
     */
    public boolean hasActiveLiveHandler() {
        return getScopeContext() != null
                && getScopeContext().getLiveHandler() != null
                && getScopeContext().getLiveHandler().isActive();
    }
}
