package com.didi.soda.customer.pages;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.didi.app.nova.skeleton.ScopeContext;
import com.didi.app.nova.skeleton.conductor.ControllerChangeHandler;
import com.didi.soda.customer.app.ScopeContextKeys;
import com.didi.soda.customer.pages.changehandler.SlideChangeHandler;
import com.didi.soda.router.PageRouter;
import com.didi.soda.router.RouteRequest;

/**
 * What every CustomerPage does on its lifecycle: names its scope, keeps its view below the status
 * bar, hides the keyboard when it stops, slides in and out, and pushes the pages routed to it.
 */
class PageLifecycleDelegate {

    private final CustomerPage page;

    PageLifecycleDelegate(CustomerPage page) {
        this.page = page;
    }

    void onCreate() {
        ScopeContext scope = page.getScopeContext();
        scope.attach(ScopeContextKeys.scopePageId, page.alias());
        scope.attach(ScopeContextKeys.scopeIdentification, page.alias() + "@" + System.identityHashCode(page));
    }

    void onStart(View view, int statusBarHeight) {
        if (view != null && view.getPaddingTop() != statusBarHeight) {
            view.setPadding(view.getPaddingLeft(), statusBarHeight, view.getPaddingRight(), view.getPaddingBottom());
        }
    }

    void onStop() {
        View view = page.getView();
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) page.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    ControllerChangeHandler getPushHandler() {
        return new SlideChangeHandler();
    }

    ControllerChangeHandler getPopHandler() {
        return new SlideChangeHandler();
    }

    /**
     * Pushes a new page of the request's class, holding the request's parameters.
     */
    void handleRoute(RouteRequest request) {
        page.getScopeContext().getNavigator().push(PageRouter.newPage(request));
    }
}
