/*
 * View half of the backdrop: it inflates the backdrop layout into the root and offers the setters
 * the presenter uses for banner data and visibility. The banner field is assigned by
 * ModalDialogBackdropView_ViewBinding from the inflated layout.
 */
package com.didi.nova.assembly.dialog.modal.dialogue.composition.backdrop;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.didi.app.nova.assemblyunit.R;
import com.didi.app.nova.assemblyunit.R2;
import com.didi.app.nova.skeleton.mvp.IView;
import com.didi.hotpatch.Hack;
import com.didi.nova.assembly.banner.Banner;

import java.util.List;

class ModalDialogBackdropView extends IView<ModalDialogBackdropPresenter> {
    @BindView(R2.id.nova_assembly_page_modal_dialogue_backdrop)
    Banner mBanner;

    ModalDialogBackdropView() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    @NonNull
    @Override
    protected View inflateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup root) {
        // With attachToRoot set to true, the returned view is the root itself, not the top view of
        // the inflated layout.
        return inflater.inflate(R.layout.nova_assembly_page_modal_dialog_backdrop, root, true);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initBanner();
    }

    private void initBanner() {
        // Passing null leaves the banner with no click listener.
        mBanner.setBannerClickListener(null);
    }

    void setBannerData(@NonNull List<String> bannerData) {
        mBanner.setDatas(bannerData);
    }

    void setBannerVisibility(int visibility) {
        mBanner.setVisibility(visibility);
    }

}
