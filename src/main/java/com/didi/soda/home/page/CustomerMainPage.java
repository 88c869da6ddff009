/*
 * Builds the home page for its route. It inflates the home layout and fills the bound containers
 * with login, error, title bar, feed and web recommendation components, then adds the side menu's
 * own components. A ForegroundRefresher gets the feed component and scope context during setup and
 * is an app lifecycle listener from onCreate until onDestroy. onCreate attaches the feed's content
 * layout and the title bar container to the PageLayer service; onDestroy releases that service and
 * the side menu. setupComponents must run before onDestroy, because onDestroy uses the side menu
 * controller it creates.
 */
package com.didi.soda.home.page;

import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.didi.app.nova.skeleton.Component;
import com.didi.hotpatch.Hack;
import com.didi.soda.customer.app.AppLifecycleManager;
import com.didi.soda.customer.debug.DebugConfig;
import com.didi.soda.customer.component.error.ErrorHandleComponent;
import com.didi.soda.customer.component.login.LoginLogicComponent;
import com.didi.soda.customer.component.sidemenu.SideMenuController;
import com.didi.soda.customer.pages.CustomerPage;
import com.didi.soda.home.component.feed.HomeFeedComponent;
import com.didi.soda.home.component.h5recommend.WebRecComponent;
import com.didi.soda.home.component.titlebar.TitleBarComponent;
import com.didi.soda.home.foreground.ForegroundRefresher;
import com.didi.soda.onesdk.layer.ServiceLayer;
import com.didi.soda.onesdk.layer.serviceinterface.PageLayer;
import com.didi.soda.router.PageRouter;
import com.didi.soda.router2.Alias;
import com.didi.soda.router2.Route;
import com.sdu.didi.psnger.R;

import java.util.List;

@Route(paths = CustomerMainPage.HOME_URL)
@Alias(values = CustomerMainPage.HOME_URL)
public class CustomerMainPage extends CustomerPage {

    private static final String TAG = "CustomerMainPage";
    public static final String HOME_URL = "sodacustomer://soda";

    @BindView(R.id.main_page_container)
    ViewGroup mMainPageContainer;

    @BindView(R.id.title_bar_container)
    ViewGroup mTitleBarContainer;


    @BindView(R.id.fl_customer_feed_container)
    FrameLayout mFeedContainer;

    @BindView(R.id.fl_home_web_rec_container)
    ViewGroup mWebRecContainer;

    @BindView(R.id.customer_page_main_drawer)
    DrawerLayout mDrawerLayout;

    @BindView(R.id.customer_page_main_navigation)
    NavigationView mNavigationView;

    private ForegroundRefresher homeHelper = new ForegroundRefresher();

    /**
     * Set by initSideMenu during setupComponents; onDestroy dereferences it without a null check.
     */
    private SideMenuController sideMenuComponent;

    /**
     * Cached by the first getLayerService call; onCreate and onDestroy still look the service up
     * directly.
     */
    PageLayer layerService;
    private boolean initialized;

    public CustomerMainPage() {
        // Registers this instance itself with the router under HOME_URL, both as route and alias.
        PageRouter.registerRoute(HOME_URL, this);
        PageRouter.registerAlias(HOME_URL, this);
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    @Override
    @NonNull
    public View onInflateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        // attachToRoot is false, so the inflated layout's root is returned and container is left
        // unchanged.
        return inflater.inflate(com.didi.soda.customer.R.layout.page_customer_home, container, false);
    }

    @Override
    protected int getStatusBarHeight() {
        return 0;
    }

    @Override
    public void setupComponents(View rootView) {
        super.setupComponents(rootView);

        // Login and error handling share the page's main container; every other component gets its
        // own container.
        addComponent(new LoginLogicComponent(mMainPageContainer));
        addComponent(new ErrorHandleComponent(mMainPageContainer));
        addComponent(new TitleBarComponent(mTitleBarContainer));

        HomeFeedComponent feedComponent = new HomeFeedComponent(mFeedContainer);
        addComponent(feedComponent);

        addComponent(new WebRecComponent(mWebRecContainer));

        // The side menu's components are added after the page's own, and then the refresher is
        // wired to the feed component created above.
        initSideMenu();
        homeHelper.setFeedComponent(feedComponent);
        homeHelper.setScopeContext(getScopeContext());
    }

    @Override
    public void onStart() {
        super.onStart();
        DebugConfig.onPageStart(getBaseContext());
    }

    @Override
    public boolean onHandleBack() {
        return true;
    }

    @Override
    public void onCreate(@NonNull View view) {
        super.onCreate(view);
        // The returned service is discarded here; the call only fills the layerService cache.
        getLayerService();
        // Paired with removeListener in onDestroy; keep both sides matched.
        AppLifecycleManager.getInstance().addListener(homeHelper);
        //初始化中层
        ServiceLayer.getService(PageLayer.class).attachViews((ViewGroup) mFeedContainer.findViewById(com.didi.soda.customer.R.id.layout_home_content), mTitleBarContainer);
    }

    private PageLayer getLayerService() {
        // Lazy lookup: the first call stores the service and later calls return the stored one,
        // but a null result from ServiceLayer is looked up again on the next call.
        if (layerService != null) {
            return layerService;
        } else {
            layerService = ServiceLayer.getService(PageLayer.class);
            return layerService;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        DebugConfig.onPageDestroy(this);
        AppLifecycleManager.getInstance().removeListener(homeHelper);
        // Releases the PageLayer that onCreate attached views to.
        ServiceLayer.getService(PageLayer.class).release();
        sideMenuComponent.release();
    }

    private void initSideMenu() {
        sideMenuComponent = SideMenuController.init(getBaseContext(), getScopeContext(), mDrawerLayout, mNavigationView);
        List<Component> components = sideMenuComponent.getComponents();
        // A null list adds nothing; otherwise each side menu component is added to this page in
        // list order.
        if (components != null) {
            for (Component component : components) {
                addComponent(component);
            }
        }
    }

    @Override
    protected int getCartContainerId() {
        return com.didi.soda.customer.R.id.fl_shopping_cart_container;
    }
}
