/*
 * Controls the navigation drawer through one static instance. init stores the drawer, the
 * navigation view and both contexts. getComponents then builds the profile and menu components and
 * registers two OneSdkUtil callbacks plus a drawer listener. Login state decides the drawer lock
 * mode, and it decides whether toggle opens the drawer or calls OneSdkUtil.logout. release removes
 * the two callbacks that getComponents added.
 */
package com.didi.soda.customer.component.sidemenu;

import android.content.Context;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;

import com.didi.app.nova.skeleton.Component;
import com.didi.app.nova.skeleton.ScopeContext;
import com.didi.hotpatch.Hack;
import com.didi.soda.customer.app.AppContextHolder;
import com.didi.soda.customer.component.profile.UserProfileComponent;
import com.didi.soda.customer.push.PushManager2;
import com.didi.soda.customer.support.ImManager;
import com.didi.soda.customer.tracker.Tracker2;
import com.didi.soda.customer.util.OneSdkUtil;
import com.didi.soda.onesdk.layer.serviceinterface.a.ActionCallback;
import com.didi.soda.onesdk.layer.serviceinterface.a.ViewCallback;

import java.util.ArrayList;
import java.util.List;

public class SideMenuController {

    /**
     * Replaced on every init call. getInstance returns null until init has run.
     */
    private static SideMenuController instance;

    DrawerLayout drawerLayout;

    NavigationView navigationView;

    Context context;

    ScopeContext scopeContext;

    UserProfileComponent userProfileComponent;

    SideMenuComponent sideMenuComponent;

    /**
     * Registered by getComponents through addLoginListener and removed by release.
     */
    private ViewCallback accountListener = new ViewCallback() {
        {
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e1) {}
            }
        }

        // A login re-applies the lock mode and refreshes the profile, push and IM.
        @Override
        public void onSuccess(String token) {
            updateLockMode();
            refreshProfile();
            PushManager2.getInstance().refreshPush();
            ImManager.init(AppContextHolder.getAppContext());
        }

        @Override
        public void onCancel() {

        }
    };

    /**
     * Registered through addLogoutListener despite its name. When it fires, it reapplies the lock
     * mode, refreshes the profile and reconnects push.
     */
    private ActionCallback loginListener = new ActionCallback() {
        {
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e1) {}
            }
        }

        @Override
        public void onAction() {
            updateLockMode();
            refreshProfile();
            PushManager2.getInstance().reconnectPush();
        }
    };

    public SideMenuController() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    /**
     * Each call builds a new controller and overwrites the static instance. Callbacks registered
     * by an earlier instance stay registered until that instance's release runs.
     */
    public static SideMenuController init(Context context, ScopeContext scopeContext,
                                          DrawerLayout drawerLayout, NavigationView navigationView) {
        instance = new SideMenuController();
        instance.drawerLayout = drawerLayout;
        instance.navigationView = navigationView;
        instance.context = context;
        instance.scopeContext = scopeContext;
        return instance;
    }

    public static SideMenuController getInstance() {
        return instance;
    }

    /**
     * Must run after init, because it uses navigationView, drawerLayout and context. Each call
     * creates new components and adds another drawer listener.
     */
    public List<Component> getComponents() {
        userProfileComponent = new UserProfileComponent(navigationView);
        sideMenuComponent = new SideMenuComponent(navigationView);

        OneSdkUtil.addLoginListener(accountListener);
        OneSdkUtil.addLogoutListener(context, loginListener);

        List<Component> result = new ArrayList<>();
        result.add(userProfileComponent);
        result.add(sideMenuComponent);

        drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            {
                if (Boolean.FALSE) {
                    try {
                        System.out.println(Hack.class);
                    } catch (Throwable e) {}
                }
            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(View drawerView) {
                // Nothing in this class resets opened, so the profile refreshes only on the first
                // opening. Every opening still sends the tracking event.
                if (!opened) {
                    refreshProfile();
                }
                opened = true;
                Tracker2.EventBuilder.create("soda_c_x_sidebar_common_sw", scopeContext).build().track();
            }

            @Override
            public void onDrawerClosed(View drawerView) {

            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });
        // Sets the lock mode for the login state at setup time. The two callbacks reapply it when
        // they fire.
        updateLockMode();
        return result;
    }

    /**
     * Becomes true on the first drawer opening and gates the profile refresh in onDrawerOpened.
     */
    boolean opened = false;

    /**
     * Removes only the two OneSdkUtil callbacks. The drawer listener added in getComponents stays
     * attached.
     */
    public void release() {
        OneSdkUtil.removeLoginListener(accountListener);
        OneSdkUtil.removeLogoutListener(context, loginListener);
    }

    /**
     * Only ever opens the drawer. When logged in with the drawer closed, open is true and the
     * drawer slides in; when it is already open, nothing moves but the click is still tracked.
     * When logged out, it calls OneSdkUtil.logout and tracks a login click instead.
     */
    public void toggle() {
        if (OneSdkUtil.isLoggedIn()) {
            boolean open = !isDrawerOpen();
            if (open) {
                drawerLayout.openDrawer(Gravity.START);
            }
            Tracker2.EventBuilder.create("soda_c_x_sidebar_common_ck", scopeContext).build().track();
        } else {
            OneSdkUtil.logout(context);
            Tracker2.EventBuilder.create("soda_c_x_sidebar_login_ck", scopeContext).build().track();
        }
    }

    /**
     * Returns true only when it closed an open drawer, so the caller can tell whether anything
     * happened.
     */
    public boolean closeDrawer() {
        if (isDrawerOpen()) {
            drawerLayout.closeDrawer(Gravity.START);
            return true;
        }
        return false;
    }

    public boolean isDrawerOpen() {
        return drawerLayout.isDrawerOpen(Gravity.START);
    }

    /**
     * When logged out, the drawer is locked closed so a swipe cannot open it. When logged in, it
     * is unlocked.
     */
    public void updateLockMode() {
        if (OneSdkUtil.isLoggedIn()) {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        } else {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }
    }

    /**
     * Does nothing until getComponents has created the profile component.
     */
    private void refreshProfile() {
        if (userProfileComponent != null) {
            userProfileComponent.refreshProfile();
        }
    }
}
