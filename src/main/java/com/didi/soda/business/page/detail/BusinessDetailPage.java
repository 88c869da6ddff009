/*
 * Routed page that shows a business's details. The router opens it under "businessDetailPage"
 * after BusinessDetailPageInterceptor checks the shop parameters. It inflates its layout, and
 * BusinessDetailPage_ViewBinding then fills mFeedContainer. setupComponents hosts a
 * BusinessDetailComponent in that container. On back, the component is refreshed whenever the base
 * page does not consume the event.
 */
package com.didi.soda.business.page.detail;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.didi.hotpatch.Hack;
import com.didi.soda.business.component.detail.BusinessDetailComponent;
import com.didi.soda.customer.R;
import com.didi.soda.customer.pages.CustomerPage;
import com.didi.soda.router.PageRouter;
import com.didi.soda.router2.Route;

@Route(paths = "businessDetailPage", interceptors = BusinessDetailPageInterceptor.class)
public class BusinessDetailPage extends CustomerPage {

    /**
     * Filled by BusinessDetailPage_ViewBinding, which fails if the layout lacks this id.
     */
    @BindView(R.id.fl_business_detail_container)
    FrameLayout mFeedContainer;
    /**
     * Stays null until setupComponents runs, so onHandleBack must check it.
     */
    BusinessDetailComponent detailComponent = null;

    public BusinessDetailPage() {
        PageRouter.register("businessDetailPage", this);
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    @NonNull
    @Override
    public View onInflateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false, so the caller attaches the returned view while the parent still
        // supplies its layout params.
        return inflater.inflate(R.layout.page_business_detail, parent, false);
    }

    @Override
    public void setupComponents(View view) {
        super.setupComponents(view);
        // Needs mFeedContainer already bound, since the component is built inside it.
        detailComponent = new BusinessDetailComponent(mFeedContainer);
        addComponent(detailComponent);
    }

    @Override
    public boolean onHandleBack() {
        boolean result = super.onHandleBack();
        // Refreshes only when the base page did not handle back, and the result is returned
        // unchanged.
        if (!result && detailComponent != null) {
            detailComponent.refresh();
        }
        return result;
    }
}
