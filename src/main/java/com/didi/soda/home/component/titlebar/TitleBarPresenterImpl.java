/*
 * Handles title bar clicks. The avatar toggles the shared side menu. The IM entrance either opens
 * a chat screen and clears the IM red dot or, with no logged-in user, calls the SDK logout with
 * the presenter's context. Login state for both the IM click and isUserLoggedIn comes from
 * OneSdkUtil.
 */
package com.didi.soda.home.component.titlebar;

import com.didi.beatles.im.access.IMEngine;
import com.didi.beatles.im.manager.IMManager;
import com.didi.beatles.im.module.entity.IMBusinessParam;
import com.didi.hotpatch.Hack;
import com.didi.soda.customer.component.sidemenu.SideMenuController;
import com.didi.soda.customer.tracker.Tracker2;
import com.didi.soda.customer.util.OneSdkUtil;

/**
 * 首页标题栏presenter
 */
public class TitleBarPresenterImpl extends TitleBarContract.TitleBarPresenterBase {

    public TitleBarPresenterImpl() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    @Override
    public void onAvatarClick() {
        SideMenuController.getInstance().toggle();
    }

    @Override
    public void onImEntranceClick() {
        // The tracking event at the end of this method fires on both branches, whether or not the
        // user is logged in.
        if (OneSdkUtil.isLoggedIn()) {
            IMBusinessParam param = new IMBusinessParam();
            param.setSessionId(1153205327741388913L);
            param.setSessionType(4);
            IMEngine.startChatDetailActivity(getContext(), param);
            // Cleared only after the chat screen is started; TitleBarView refreshes the entrance
            // view as soon as this method returns.
            IMManager.getInstance().clearIMRedDot();
        } else {
            OneSdkUtil.logout(getContext());
        }

        Tracker2.EventBuilder.create("soda_c_x_home_im_ck", getScopeContext()).build().track();
    }

    @Override
    public boolean isUserLoggedIn() {
        return OneSdkUtil.isLoggedIn();
    }
}
