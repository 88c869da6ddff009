/*
 * Hosts the order screen reached by the "orderPage" route. OrderPageInterceptor screens each route
 * request before the page opens, and the constructor registers the instance with PageRouter under
 * the same name. After the layout is inflated and its two containers are bound, setupComponents
 * puts a map component in one container and a card component in the other. The card component is
 * also kept in a field, so that back presses the base page leaves unconsumed can be passed to it.
 * A PageLayer view setup runs on the first resume only.
 */
package com.didi.soda.order.page.card;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.didi.hotpatch.Hack;
import com.didi.soda.customer.R;
import com.didi.soda.customer.component.order.map.OrderMapComponent;
import com.didi.soda.customer.pages.CustomerPage;
import com.didi.soda.order.component.card.OrderCardComponent;
import com.didi.soda.onesdk.layer.ServiceLayer;
import com.didi.soda.onesdk.layer.serviceinterface.PageLayer;
import com.didi.soda.router.PageRouter;
import com.didi.soda.router2.Route;

@Route(paths = "orderPage",
        interceptors = OrderPageInterceptor.class)
public class OrderPage extends CustomerPage {

    /**
     * Filled by OrderPage_ViewBinding from the inflated page_order layout. It is null before
     * binding and again after unbind.
     */
    @BindView(R.id.fl_order_map_container)
    FrameLayout mOrderMap;

    /**
     * Container for the card component. It is bound the same way as mOrderMap and has the same
     * null window.
     */
    @BindView(R.id.fl_order_card_container)
    FrameLayout mOrderCard;
    /**
     * Stays false until the first onResume. After that it blocks a repeat of the PageLayer
     * initView call each time the page resumes again.
     */
    private boolean resumed = false;
    /**
     * Holds the card component so onHandleBack can reach it. It stays null until setupComponents
     * runs, which is why onHandleBack checks it.
     */
    OrderCardComponent orderCardComponent = null;

    public OrderPage() {
        PageRouter.register("orderPage", this);
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
    }

    @NonNull
    @Override
    public View onInflateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup viewGroup) {
        return inflater.inflate(R.layout.page_order, viewGroup, false);
    }

    @Override
    public void setupComponents(View view) {
        // The base setup runs first, and only then are this page's own components added.
        super.setupComponents(view);
        addComponent(new OrderMapComponent(mOrderMap));
        // The reference is stored before addComponent, so the field and the added component are
        // the same object.
        orderCardComponent = new OrderCardComponent(mOrderCard);
        addComponent(orderCardComponent);
    }

    @Override
    protected int getStatusBarHeight() {
        // Reports zero, so this page asks for no status-bar offset.
        return 0;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!resumed) {
            resumed = true;
            // Passes this page with the flag true, once per page instance.
            ServiceLayer.getService(PageLayer.class).initView(this, true);
        }
    }

    @Override
    public boolean onHandleBack() {
        // When the base page did not consume back, the card answers it as its back icon does
        // (closes the page or lowers an open sheet), so back is handled and goes no further.
        boolean handled = super.onHandleBack();
        if (!handled && orderCardComponent != null) {
            orderCardComponent.onRefresh();
            handled = true;
        }
        return handled;
    }
}
