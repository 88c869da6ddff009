/*
 * Abstract component for a modal dialog's backdrop. It routes the base MVP hooks to a banner view
 * and to a presenter that receives the image list a subclass supplies. Subclasses implement
 * getImages, or override createView or createPresenter to replace either part.
 */
package com.didi.nova.assembly.dialog.modal.dialogue.composition.backdrop;

import android.support.annotation.NonNull;
import android.view.ViewGroup;

import com.didi.app.nova.skeleton.mvp.IPresenter;
import com.didi.app.nova.skeleton.mvp.IView;
import com.didi.app.nova.skeleton.mvp.MvpComponent;
import com.didi.hotpatch.Hack;

import java.util.List;

public abstract class ModalDialogBackdropComponent extends MvpComponent {
    @Override
    protected IPresenter onCreatePresenter() {
        return createPresenter();
    }

    @Override
    protected IView onCreateView() {
        return createView();
    }

    public ModalDialogBackdropComponent(@NonNull ViewGroup parentViewGroup) {
        super(parentViewGroup);
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    protected ModalDialogBackdropView createView() {
        return new ModalDialogBackdropView();
    }

    protected ModalDialogBackdropPresenter createPresenter() {
        return new ModalDialogBackdropPresenter(getImages());
    }

    /**
     * May return null or an empty list; in that case the presenter hides the banner instead of
     * filling it.
     */
    protected abstract List<String>getImages();
}
