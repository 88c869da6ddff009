/*
 * Page routed as addressSelectPage that inflates page_delivery_address_list and puts a
 * DeliveryAddressListComponent into the bound fl_address_list_container, the same container id
 * that AddressListPage uses. The constructor registers the instance with PageRouter under the
 * route path. On back, the component is refreshed if it exists, and the result of the inherited
 * handling is returned.
 */
package com.didi.soda.address.page;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.didi.hotpatch.Hack;
import com.didi.soda.address.component.deliveryList.DeliveryAddressListComponent;
import com.didi.soda.customer.pages.CustomerPage;
import com.didi.soda.router.PageRouter;
import com.didi.soda.router2.Route;
import com.didi.zxing.R;

@Route(paths = "addressSelectPage")
public class DeliveryAddressListPage extends CustomerPage {

    private static final String TAG = "AddressListPage";
    @BindView(R.id.fl_address_list_container)
    FrameLayout mAddressListContainer;//地址列表

    DeliveryAddressListComponent deliveryListComponent;

    public DeliveryAddressListPage() {
        PageRouter.register("addressSelectPage", this);
        // 热补丁占位引用，不会执行
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
    }

    @NonNull
    @Override
    public View onInflateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup bodyView) {
        return inflater.inflate(com.didi.soda.customer.R.layout.page_delivery_address_list, bodyView, false);
    }

    @Override
    public void setupComponents(View containerView) {
        super.setupComponents(containerView);
        // Needs the bound mAddressListContainer. The component is kept in a field so onHandleBack
        // can reach it.
        deliveryListComponent = new DeliveryAddressListComponent(mAddressListContainer);
        addComponent(deliveryListComponent);
    }

    @Override
    public boolean onHandleBack() {
        if(deliveryListComponent != null){
            deliveryListComponent.refresh();
        }
        return super.onHandleBack();
    }
}
