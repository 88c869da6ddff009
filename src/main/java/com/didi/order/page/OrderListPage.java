/*
 * Page at the route orderListPage that shows the order list. It registers itself with PageRouter
 * when built, inflates the page_order_list layout, and in setupComponents places an
 * OrderListComponent inside the bound container.
 */
package com.didi.order.page;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.didi.hotpatch.Hack;
import com.didi.order.component.orderlist.OrderListComponent;
import com.didi.soda.customer.pages.CustomerPage;
import com.didi.soda.router.PageRouter;
import com.didi.soda.router2.Route;
import com.yalantis.ucrop.R;

@Route(paths = "orderListPage")
public class OrderListPage extends CustomerPage {

    @BindView(R.id.fl_order_list)
    FrameLayout mContainer;

    OrderListComponent listComponent;

    public OrderListPage() {
        PageRouter.register("orderListPage", this);
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    @NonNull
    @Override
    public View onInflateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        return inflater.inflate(com.didi.soda.customer.R.layout.page_order_list, container, false);
    }

    @Override
    public void setupComponents(View view) {
        // Runs the base setup first; the component below is built on mContainer, which
        // OrderListPage_ViewBinding must already have set.
        super.setupComponents(view);
        listComponent = new OrderListComponent(mContainer);
        addComponent(listComponent);
    }
}
