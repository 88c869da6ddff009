/*
 * Inflates the title bar layout into its parent and connects the avatar icon and the IM entrance
 * view to the presenter. On create the avatar click is set up first, then the IM entrance. The
 * entrance gets a login-state callback backed by the presenter, a fixed session type and a click
 * handler. It is refreshed on every resume and after every click, so it shows the state the
 * presenter leaves behind.
 */
package com.didi.soda.home.component.titlebar;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import com.didi.beatles.im.access.exportUI.IMMessageEnterView;
import com.didi.hotpatch.Hack;
import com.didi.soda.customer.R;

/**
 * 首页标题栏
 */
public class TitleBarView extends TitleBarContract.TitleBarViewBase {

    /**
     * Both fields are assigned by TitleBarView_ViewBinding from the views with these ids and set
     * to null by its unbind.
     */
    @BindView(R.id.im_entrance_view)
    IMMessageEnterView mIMMessageEnterView;
    @BindView(R.id.login_icon_iv)
    ImageView mAvatarIv;

    public TitleBarView() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    @Override
    @NonNull
    protected View inflateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // With attachToRoot set to true, the layout is added to parent and the returned view is
        // parent itself, not the layout's root.
        return inflater.inflate(R.layout.main_title_bar_layout, parent, true);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        setupAvatarClick();
        setupImEntrance();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Skipped when the field is null, for example after TitleBarView_ViewBinding.unbind has
        // cleared it.
        if (mIMMessageEnterView != null) {
            mIMMessageEnterView.refresh();
        }
    }

    private void setupImEntrance() {
        if (mIMMessageEnterView != null) {
            mIMMessageEnterView.setIMEnterViewCallBack(new IMMessageEnterView.IMEnterViewCallBack() {
                {
                    if (Boolean.FALSE) {
                        try {
                            System.out.println(Hack.class);
                        } catch (Throwable e) {}
                    }
                }

                @Override
                public boolean isUserHasLogin() {
                    return getPresenter().isUserLoggedIn();
                }
            });
            // Same session type that TitleBarPresenterImpl sets when it opens the chat screen.
            mIMMessageEnterView.setNeedSessionType(4);
            mIMMessageEnterView.setOnClickListener(new View.OnClickListener() {
                {
                    if (Boolean.FALSE) {
                        try {
                            System.out.println(Hack.class);
                        } catch (Throwable e) {}
                    }
                }

                @Override
                public void onClick(View v) {
                    getPresenter().onImEntranceClick();
                    // Refreshed after the presenter has handled the click, so the view can reflect
                    // the red dot cleared there.
                    mIMMessageEnterView.refresh();
                }
            });
        }

    }

    private void setupAvatarClick() {
        // Unlike the IM entrance there is no null check here, so mAvatarIv must already be bound
        // when onCreate calls this.
        mAvatarIv.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    try {
                        System.out.println(Hack.class);
                    } catch (Throwable e) {}
                }
            }

            @Override
            public void onClick(View v) {
                getPresenter().onAvatarClick();
            }
        });
    }
}
