/*
 * Hosts the customer app's page stack and owns the app-wide setup and teardown around it.
 * onAfterCreate binds the layout, wires the map holder and app context, and installs the
 * PageInstrument with CustomerMainPage as the default root. It then starts managers, push uploads,
 * config loading and location checks. On resume it tries, once per instance, to route an
 * "OutsideScheme" extra that SplashActivity puts into the launch intent, first waiting for an
 * address result when no valid location or POI is known. Back presses go to the page stack first;
 * at the root page they close the side drawer or apply a press-twice-to-exit rule, and onDestroy
 * stops the started services and ends the process.
 */
package com.didi.soda.customer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.os.Process;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.didi.app.nova.skeleton.PageInstrument;
import com.didi.app.nova.skeleton.PageInstrumentFactory;
import com.didi.app.nova.skeleton.SkeletonActivity;
import com.didi.app.nova.skeleton.conductor.ChangeHandlerFrameLayout;
import com.didi.app.nova.skeleton.repo.Action2;
import com.didi.app.nova.skeleton.repo.Resource;
import com.didi.app.nova.skeleton.repo.Subscription;
import com.didi.commoninterfacelib.statuslightning.StatusBarLightingCompat;
import com.didi.hotpatch.Hack;
import com.didi.sdk.component.share.IActivityResultProcessor;
import com.didi.sdk.onehotpatch.commonstatic.PatchManager;
import com.didi.soda.customer.R;
import com.didi.soda.customer.SplashStartListener;
import com.didi.soda.customer.app.AppContextHolder;
import com.didi.soda.customer.app.AppLifecycleManager;
import com.didi.soda.customer.app.FragmentDialogController;
import com.didi.soda.customer.app.MapHolder;
import com.didi.soda.customer.app.RangeListener;
import com.didi.soda.customer.app.StartupManager;
import com.didi.soda.customer.biz.ordermonitor.BizLifecycle;
import com.didi.soda.customer.component.sidemenu.SideMenuController;
import com.didi.soda.customer.router.SchemeRouter;
import com.didi.soda.customer.layer.MapFragment;
import com.didi.soda.customer.map.location.AddressRepository;
import com.didi.soda.customer.pages.SupportActionBarOwner;
import com.didi.soda.customer.push.PushManager2;
import com.didi.soda.customer.repo.EventBus2;
import com.didi.soda.customer.repo.Resource2;
import com.didi.soda.customer.rpc.entity.AddressInfoEntity;
import com.didi.soda.customer.splash.SplashLoader;
import com.didi.soda.customer.support.ImManager;
import com.didi.soda.customer.upgrade.UpgradeManager;
import com.didi.soda.customer.util.LocationUtil;
import com.didi.soda.customer.util.ToastUtil2;
import com.didi.soda.customer.widget.dialog.CustomerDialogFrameLayout;
import com.didi.soda.home.page.CustomerMainPage;
import com.didi.soda.manager.ManagerRegistry;
import com.didi.soda.manager.service.AddressService;
import com.didi.soda.onesdk.layer.ServiceLayer;
import com.didi.soda.onesdk.layer.serviceinterface.push.PushService;
import com.didichuxing.foundation.spi.ServiceLoader;
import com.didichuxing.omega.sdk.Omega;

/**
 * 点餐主Activity
 */
public final class MainActivity extends SkeletonActivity implements SupportActionBarOwner {

    /**
     * Window for the second back press: a press at most this many milliseconds after the one that
     * showed the exit toast finishes the activity.
     */
    private static final long DOUBLE_BACK_INTERVAL_MS = 2000;

    /**
     * Filled by ButterKnife.bind in onAfterCreate; this is the container that
     * PageInstrumentFactory installs the page stack into.
     */
    @BindView(R.id.customer_conductor_root_layout)
    ChangeHandlerFrameLayout mContainer;
    /**
     * Attached to the page instrument as its dialog frame in installPageInstrument.
     */
    @BindView(R.id.customer_loading_root_layout)
    CustomerDialogFrameLayout mLoadingRootLayout;

    /**
     * Null until installPageInstrument runs in onAfterCreate; getPageInstrument and onBackPressed
     * both read it.
     */
    private PageInstrument pageInstrument;

    private long currentBackTime;
    /**
     * Time of the back press that last showed the exit toast; starting at 0 means the first
     * root-level press always shows the toast instead of exiting.
     */
    private long lastBackTime;

    /**
     * Kept as a field so the address callback in handleOutsideScheme can still read the scheme
     * after the method has returned.
     */
    private Bundle intentExtras;
    /**
     * Set at the start of handleOutsideScheme, so the launch intent's scheme is looked at only on
     * the first onResume of this instance.
     */
    private boolean outsideSchemeHandled;

    /**
     * Registered with AppLifecycleManager in onAfterCreate and removed again in onDestroy.
     */
    private RangeListener appListener = new SplashStartListener();

    public MainActivity() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable hack) {
            }
        }
    }

    @Nullable
    @Override
    public PageInstrument getPageInstrument() {
        // Returns null if called before onAfterCreate has installed the instrument.
        return pageInstrument;
    }

    /**
     * Order matters here. The layout must be set and bound before initNavigation looks up the map
     * fragment and before installPageInstrument uses mContainer, and the instrument must exist
     * before checkLocation reads its root page's base and scope contexts.
     */
    @Override
    protected void onAfterCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_soda_customer_main);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        ButterKnife.bind(this);

        initNavigation();

        installPageInstrument(savedInstanceState);
        UpgradeManager.init(this);
        ManagerRegistry.startAll();

        BizLifecycle.getInstance().start();

        EventBus2.get(AddressRepository.class).fetchByLatLng(this, LocationUtil.getCurrentLatLng());

        // 上传PushToken
        PushManager2.getInstance().uploadPushToken();
        PushManager2.getInstance().uploadPushId();

        SchemeRouter.isMainCreated = true;
        StartupManager.getInstance().loadServerConfig();

        StartupManager.getInstance().reportLocation();
        StartupManager.getInstance().checkLocation(pageInstrument.getRootPage().getBaseContext(), pageInstrument.getRootPage().getScopeContext());

        AppLifecycleManager.getInstance().init(getApplication());
        AppLifecycleManager.getInstance().addListener(appListener);


        StatusBarLightingCompat.setStatusBarBgLightning(this, true, 0);

        SplashLoader.getInstance().requestSplash(3000);

    }

    /**
     * Builds the page instrument on mContainer, restoring from savedInstanceState when that holds
     * a stack; a fresh start with no root page gets CustomerMainPage. The loading frame is
     * attached in both cases.
     */
    private void installPageInstrument(Bundle savedInstanceState) {
        pageInstrument = PageInstrumentFactory.install(this, mContainer, savedInstanceState);
        if (!pageInstrument.hasRootPage()) {
            // 默认打开首页
            pageInstrument.setRootPage(new CustomerMainPage());
        }
        pageInstrument.attachDialogFrame(mLoadingRootLayout);
    }

    /**
     * Wraps the map fragment declared in the layout in a MapHolder, so setContentView must come
     * first, and publishes it and this activity through AppContextHolder, which onDestroy clears.
     */
    private void initNavigation() {
        FragmentDialogController dialogController = new FragmentDialogController(getSupportFragmentManager());
        MapHolder mapHolder = new MapHolder();
        mapHolder.init(this, dialogController, (MapFragment) this.getSupportFragmentManager().findFragmentById(R.id.home_map_fragment));
        AppContextHolder.setAppContext(this);
        AppContextHolder.setMapHolder(mapHolder);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The global analytics attribute is set on every resume, while the scheme step that
        // follows acts only the first time.
        Omega.putGlobalAttr("g_BizId", "soda");
        handleOutsideScheme();
    }

    /**
     * Reads "OutsideScheme" from the launch extras and routes it through SchemeRouter. With a
     * valid location and POI id it dispatches at once; otherwise it subscribes to address info in
     * this activity's scope and waits. A missing intent, missing extras or an empty scheme string
     * end it without dispatching, and because the flag is already set, no later resume retries.
     */
    private void handleOutsideScheme(){
        if (outsideSchemeHandled) {
            return;
        }
        outsideSchemeHandled = true;
        if (getIntent() == null) {
            return;
        }
        intentExtras = getIntent().getExtras();
        if (intentExtras == null || TextUtils.isEmpty(intentExtras.getString("OutsideScheme"))) {
            return;
        }
        if (LocationUtil.hasValidLocation() && LocationUtil.isPoiIdValid()){
            SchemeRouter.dispatch(intentExtras.getString("OutsideScheme"));
        }else{
            ManagerRegistry.getService(AddressService.class).subscribeAddressInfo(getScopeContext(), new Action2<Resource2<AddressInfoEntity>>() {
                {
                    if (Boolean.FALSE) {
                        try {
                            System.out.println(Hack.class);
                        } catch (Throwable hack) {
                        }
                    }
                }

                @Override
                public void call(@Nullable Resource2<AddressInfoEntity> o, Subscription subscription) {
                    onAddressResult(o, subscription);
                }

                public void onAddressResult(@Nullable Resource2<AddressInfoEntity> addressResource,
                                            Subscription subscription) {

                    // Only a SUCCESS result dispatches the scheme. SUCCESS and ERROR both end the
                    // subscription, and any other status leaves it open for the next update.
                    if(addressResource.status == Resource.Status.SUCCESS){
                        subscription.unsubscribe();
                        SchemeRouter.dispatch(intentExtras.getString("OutsideScheme"));
                    }
                    if(addressResource.status == Resource.Status.ERROR){
                        subscription.unsubscribe();
                    }
                }


            });
        }
    }

    /**
     * Both onSaveInstanceState overrides have empty bodies, so this activity adds nothing to the
     * saved state.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {

    }

    /**
     * A share channel's own screen (QQ) answers here; the registered processors hand it to the share's callback.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every processor found by ServiceLoader receives every result, whatever its requestCode.
        super.onActivityResult(requestCode, resultCode, data);
        for (IActivityResultProcessor processor : ServiceLoader.load(IActivityResultProcessor.class)) {
            processor.handleResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        // Undoes what onAfterCreate started (push listeners, IM, the push service, the event bus,
        // the biz lifecycle, the managers and the app context) and then ends the process.
        super.onDestroy();
        PushManager2.getInstance().unregisterListeners();
        ImManager.destroy();
        ServiceLayer.getService(PushService.class).stop();
        EventBus2.clear();
        BizLifecycle.getInstance().stop();
        ManagerRegistry.stopAll();
        AppContextHolder.clear();
        Process.killProcess(Process.myPid());
        SchemeRouter.release();
        AppLifecycleManager.getInstance().removeListener(appListener);
        AppLifecycleManager.getInstance().release();
    }

    /**
     * The backstack size is read before handleBack because handleBack may pop a page, and only a
     * press that began at the root page goes on to the drawer and exit checks. Example: a first
     * root press at 10000 ms shows the toast and stores 10000. A second press at 11500 is 1500 ms
     * later, within DOUBLE_BACK_INTERVAL_MS, so the activity finishes; a second press at 12500
     * would show the toast again and store 12500.
     */
    @Override
    public void onBackPressed() {
        boolean isAtRootPage = false;
        if (pageInstrument.getBackstackSize() == 1) {
            isAtRootPage = true;
        }
        if (!pageInstrument.handleBack()) {
            super.onBackPressed();
        }
        if (isAtRootPage) {
            if (SideMenuController.getInstance().isDrawerOpen()) {
                SideMenuController.getInstance().closeDrawer();
            } else {
                currentBackTime = System.currentTimeMillis();
                if (currentBackTime - lastBackTime > DOUBLE_BACK_INTERVAL_MS) {
                    ToastUtil2.show(MainActivity.this, getResources()
                            .getString(R.string.double_click_kipp_app));
                    lastBackTime = currentBackTime;
                } else {
                    finish();
                    // After finish, the process exits with System.exit(0) when the patch check
                    // returns true.
                    if (PatchManager.checkHasNewPatchAndKillProcess(this)) {
                        System.exit(0);
                    }
                }
            }
        }
    }
}
