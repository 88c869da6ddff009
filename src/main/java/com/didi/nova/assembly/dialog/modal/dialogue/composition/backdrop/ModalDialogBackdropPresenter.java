/*
 * Presenter that decides once, on creation, whether the backdrop banner is shown, and hands it the
 * image strings it was given.
 */
package com.didi.nova.assembly.dialog.modal.dialogue.composition.backdrop;

import android.view.View;

import com.didi.app.nova.skeleton.mvp.IPresenter;
import com.didi.hotpatch.Hack;

import java.util.List;

class ModalDialogBackdropPresenter extends IPresenter<ModalDialogBackdropView> {
    private List<String> images;

    public ModalDialogBackdropPresenter(List<String>images) {
        this.images = images;
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    @Override
    public void onCreate() {
        refreshView();
    }

    private void refreshView() {
        // A null or empty list sets the banner to GONE so it takes no layout space; data is set
        // only when there is at least one entry.
        if (images == null || images.size() == 0) {
            getLogicView().setBannerVisibility(View.GONE);
        } else {
            getLogicView().setBannerVisibility(View.VISIBLE);
            getLogicView().setBannerData(images);
        }
    }

    @Override
    public void onDestroy() {
        if(images != null) {
            // Clears the same list object passed to the constructor, not a copy, so whoever
            // supplied it sees it emptied.
            images.clear();
            images = null;
        }
    }
}
