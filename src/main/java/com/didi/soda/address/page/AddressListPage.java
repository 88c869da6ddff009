/*
 * Page routed as addressManagePage that inflates page_address_list and places one
 * AddressListComponent in its bound FrameLayout. The constructor registers the instance with
 * PageRouter under the route path. It does not override onHandleBack, so back presses get the
 * inherited CustomerPage handling.
 */
package com.didi.soda.address.page;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.didi.hotpatch.Hack;
import com.didi.soda.address.component.list.AddressListComponent;
import com.didi.soda.customer.pages.CustomerPage;
import com.didi.soda.router.PageRouter;
import com.didi.soda.router2.Route;
import com.didi.zxing.R;

@Route(paths = "addressManagePage")
public class AddressListPage extends CustomerPage {

    private static final String TAG = "AddressListPage";
    @BindView(R.id.fl_address_list_container)
    FrameLayout mAddressListContainer;//地址列表

    AddressListComponent listComponent;

    public AddressListPage() {
        PageRouter.register("addressManagePage", this);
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
        return inflater.inflate(com.didi.soda.customer.R.layout.page_address_list, bodyView, false);
    }

    @Override
    public void setupComponents(View containerView) {
        super.setupComponents(containerView);
        // Uses mAddressListContainer as the component's container, so the binding must have filled
        // it before this runs.
        listComponent = new AddressListComponent(mAddressListContainer);
        addComponent(listComponent);
    }
}
