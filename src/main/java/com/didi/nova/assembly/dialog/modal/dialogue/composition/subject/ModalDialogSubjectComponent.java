/*
 * Abstract component for a modal dialog's main body. It routes the base MVP hooks to a subject
 * view and a presenter. The view is built with an optional custom content view, and the presenter
 * with an argument bundle, both supplied by the subclass.
 */
package com.didi.nova.assembly.dialog.modal.dialogue.composition.subject;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.didi.app.nova.skeleton.mvp.IPresenter;
import com.didi.app.nova.skeleton.mvp.IView;
import com.didi.app.nova.skeleton.mvp.MvpComponent;
import com.didi.hotpatch.Hack;

public abstract class ModalDialogSubjectComponent extends MvpComponent {
    @Override
    protected IPresenter onCreatePresenter() {
        return createPresenter();
    }

    @Override
    protected IView onCreateView() {
        return createView();
    }

    public ModalDialogSubjectComponent(ViewGroup parentViewGroup) {
        super(parentViewGroup);
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    protected ModalDialogSubjectView createView() {
        return new ModalDialogSubjectView(getContentView());
    }

    protected ModalDialogSubjectPresenter createPresenter() {
        return new ModalDialogSubjectPresenter(getArguments());
    }

    /**
     * May return null; the view then reports through hasContentView that it has nothing to show.
     */
    protected abstract View getContentView();

    protected abstract Bundle getArguments();
}
