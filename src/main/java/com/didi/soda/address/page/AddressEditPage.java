/*
 * Page routed as addressEditPage that inflates page_address_edit and fills its bound FrameLayout
 * with one AddressEditComponent. The constructor registers the instance with PageRouter under the
 * same path as the @Route annotation. setupComponents creates the component, and onHandleBack
 * relies on it once it exists.
 */
package com.didi.soda.address.page;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.didi.hotpatch.Hack;
import com.didi.soda.address.component.edit.AddressEditComponent;
import com.didi.soda.customer.pages.CustomerPage;
import com.didi.soda.router.PageRouter;
import com.didi.soda.router2.Route;
import com.didi.zxing.R;

/**
 * 编辑地址
 */
@Route(paths = "addressEditPage")
public class AddressEditPage extends CustomerPage {
    private static final String TAG = "AddressAddEditPage";
    @BindView(R.id.fl_address_info_container)
    FrameLayout mAddressEditContainer; // 编辑地址区域

    AddressEditComponent editComponent; // 地址编辑组件

    public AddressEditPage() {
        PageRouter.register("addressEditPage", this);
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
        return inflater.inflate(com.didi.soda.customer.R.layout.page_address_edit, bodyView, false);
    }

    @Override
    public void setupComponents(View containerView) {
        super.setupComponents(containerView);

        // 添加编辑地址组件
        editComponent = new AddressEditComponent(mAddressEditContainer);
        addComponent(editComponent);
    }

    @Override
    public boolean onHandleBack() {
        // Once setupComponents has run, back is consumed here: refresh() is called and true is
        // returned, so super.onHandleBack() is never reached. Before that, the inherited handling
        // applies.
        if (editComponent != null) {
            editComponent.refresh();
            return true;
        }
        return super.onHandleBack();
    }
}
