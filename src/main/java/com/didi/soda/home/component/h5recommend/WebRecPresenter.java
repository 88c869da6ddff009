/*
 * Decides whether the home screen's web area is shown and which URL it loads. On create, when
 * AppContextHolder.isEnabled() is true the home feed is loaded directly; otherwise a user check
 * runs first and either shows its own URL or falls back to the feed. A failed feed with a positive
 * code and a URL shows the web page and hides the page layer, and any other feed result hides the
 * web area. Every new address also hides it. webVisible mirrors what was last sent to the view.
 */
package com.didi.soda.home.component.h5recommend;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.didi.app.nova.skeleton.repo.Action;
import com.didi.app.nova.skeleton.repo.Action1;
import com.didi.app.nova.skeleton.repo.Resource;
import com.didi.hotpatch.Hack;
import com.didi.soda.customer.app.AppContextHolder;
import com.didi.soda.customer.repo.Resource2;
import com.didi.soda.customer.rpc.entity.AddressInfoEntity;
import com.didi.soda.customer.rpc.entity.HomeFeedEntity;
import com.didi.soda.customer.rpc.entity.UserCheckEntity;
import com.didi.soda.manager.ManagerRegistry;
import com.didi.soda.manager.service.AddressService;
import com.didi.soda.manager.service.HomeService;
import com.didi.soda.onesdk.layer.ServiceLayer;
import com.didi.soda.onesdk.layer.serviceinterface.PageLayer;

public class WebRecPresenter extends WebRecContract.WebRecPresenterBase {

    /**
     * Last address received, compared by reference in onAddressChanged to spot changes.
     */
    private AddressInfoEntity address;
    private boolean webVisible;

    public WebRecPresenter() {
        if (Boolean.FALSE)
        {
            try {
                System.out.println(Hack.class);
            }
            catch (Throwable ex){}
        }
    }

    /**
     * The address subscription is made on both paths, after the feed or user-check request.
     */
    @Override
    protected void onCreate() {
        super.onCreate();
        if (AppContextHolder.isEnabled()) {
            subscribeHomeFeed();
        } else {
            subscribeUserCheck();
        }
        subscribeAddress();
    }

    private void subscribeUserCheck() {
        ManagerRegistry.getService(HomeService.class)
            .checkUser(getScopeContext(), userCheckCallback);
    }

    private void subscribeAddress() {
        ManagerRegistry.getService(AddressService.class)
            .subscribeAddressInfo(getScopeContext(), (Action) addressCallback);
    }

    /**
     * Only real changes are forwarded, because the view creates or destroys its WebView on each
     * call. For example, a second false while already hidden does nothing.
     */
    private void updateVisible(boolean webVisible) {
        if (this.webVisible != webVisible) {
            this.webVisible = webVisible;
            getLogicView().setWebVisible(webVisible);
        }

    }

    private void loadUrl(String url) {
        getLogicView().loadUrl(url);
    }

    private void subscribeHomeFeed() {
        ManagerRegistry.getService(HomeService.class)
            .loadFeed(getScopeContext(), homeFeedCallback);
    }

    /**
     * Guarded by webVisible; the feed callback calls it only right after updateVisible(true), so
     * the guard passes there.
     */
    private void hideLayer() {
        if (webVisible) {
            ServiceLayer.getService(PageLayer.class).setVisible(false);
        }
    }

    private Action<Resource2<HomeFeedEntity>> homeFeedCallback = new Action1<Resource2<HomeFeedEntity>>() {
        {
            if (Boolean.FALSE)
            {
                try {
                    System.out.println(Hack.class);
                }
                catch (Throwable ex){}
            }
        }

        @Override
        public void call(@Nullable Resource2<HomeFeedEntity> resource2) {
            onHomeFeedResult(resource2);
        }

        public void onHomeFeedResult(@Nullable Resource2<HomeFeedEntity> resource) {
            if (resource.status == Resource.Status.ERROR) {
                Bundle bundle = resource.extras;
                final String url = bundle.getString("url");
                int code = resource.code;
                // Only an ERROR with a code above zero and a non-empty url shows the page. An
                // ERROR with code 0, or any non-ERROR status, falls through to
                // updateVisible(false).
                if (code > 0 && !TextUtils.isEmpty(url)) {
                    // Visibility is set first so the view has a WebView before loadUrl uses it.
                    updateVisible(true);
                    loadUrl(url);
                    hideLayer();
                    return;
                }
            }
            updateVisible(false);
        }
    };
    private Action<Resource2<UserCheckEntity>> userCheckCallback = new Action1<Resource2<UserCheckEntity>>() {
        {
            if (Boolean.FALSE)
            {
                try {
                    System.out.println(Hack.class);
                }
                catch (Throwable ex){}
            }
        }

        @Override
        public void call(@Nullable Resource2<UserCheckEntity> userCheckResource) {
            onUserCheckResult(userCheckResource);
        }

        public void onUserCheckResult(@Nullable Resource2<UserCheckEntity> userCheckResource) {
            if (userCheckResource.status == Resource.Status.SUCCESS) {
                UserCheckEntity userCheckEntity = userCheckResource.data;
                // Falls back to the home feed when there is no entity or URL, or the user is
                // whitelisted, or the city is open; only the remaining case shows the check URL.
                if (userCheckEntity == null || TextUtils.isEmpty(userCheckEntity.mUrl)
                        || userCheckEntity.isInWhiteList()
                        || userCheckEntity.isCityOpen()) {
                    subscribeHomeFeed();
                } else {
                    getLogicView().setBottomPadding(0);
                    updateVisible(true);
                    loadUrl(userCheckEntity.mUrl);
                }
            } else {
                // Any non-SUCCESS status also falls back to the feed, so the feed request still
                // happens after a failed check.
                subscribeHomeFeed();
            }

        }
    };

    private Action1<Resource2<AddressInfoEntity>> addressCallback = new Action1<Resource2<AddressInfoEntity>>() {
        {
            if (Boolean.FALSE)
            {
                try {
                    System.out.println(Hack.class);
                }
                catch (Throwable ex){}
            }
        }

        @Override
        public void call(@Nullable Resource2<AddressInfoEntity> resource) {
            onAddressChanged(resource);
        }

        public void onAddressChanged(@Nullable Resource2<AddressInfoEntity> resource) {
            // A null resource is ignored. Otherwise any different data reference hides the web
            // area, including the first non-null address, since address starts null.
            if (resource != null && resource.data != address) {
                address = resource.data;
                updateVisible(false);
            }
        }
    };

}
