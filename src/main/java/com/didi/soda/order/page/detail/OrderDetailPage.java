/*
 * Shows order details on the page reached by the "orderDetailPage" route. OrderDetailInterceptor
 * screens each request before the page opens. The constructor registers the instance with
 * PageRouter under that route name. Once the page_order_detail layout is inflated and its
 * container bound, setupComponents adds a single OrderDetailComponent that fills it.
 */
package com.didi.soda.order.page.detail;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.didi.hotpatch.Hack;
import com.didi.soda.customer.R;
import com.didi.soda.customer.pages.CustomerPage;
import com.didi.soda.order.component.detail.OrderDetailComponent;
import com.didi.soda.router.PageRouter;
import com.didi.soda.router2.Route;

@Route(paths = "orderDetailPage",
        interceptors = OrderDetailInterceptor.class)
public class OrderDetailPage extends CustomerPage {

    /**
     * Set by OrderDetailPage_ViewBinding. It must be non-null by the time setupComponents passes
     * it to the component.
     */
    @BindView(R.id.fl_order_detail_container)
    FrameLayout mFeedContainer;

    public OrderDetailPage() {
        PageRouter.register("orderDetailPage", this);
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
    }

    @Override
    public View onInflateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup viewGroup) {
        // Inflates without attaching, letting the page framework add the returned view itself.
        return inflater.inflate(R.layout.page_order_detail, viewGroup, false);
    }

    @Override
    public void setupComponents(View view) {
        // The base setup runs before the detail component is added.
        super.setupComponents(view);
        addComponent(new OrderDetailComponent(mFeedContainer));
    }
}
