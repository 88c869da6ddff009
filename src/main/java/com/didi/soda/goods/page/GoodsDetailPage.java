/*
 * Shows the goods detail screen, reached through the "goodsDetailPage" route once
 * GoodsDetailPageInterceptor has checked its parameters. The page inflates page_goods_detail, gets
 * its container and back button bound through GoodsDetailPage_ViewBinding, and then hosts a
 * GoodsDetailComponent inside that container. A back tap logs an event, lets the page and its
 * component try to handle it, and otherwise closes the page.
 */
package com.didi.soda.goods.page;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.didi.hotpatch.Hack;
import com.didi.soda.customer.provider.BusinessLog;
import com.didi.soda.customer.pages.CustomerPage;
import com.didi.soda.goods.component.detail.GoodsDetailComponent;
import com.didi.soda.router.PageRouter;
import com.didi.soda.router2.Route;
import com.sdu.didi.psnger.R;

@Route(paths = "goodsDetailPage", interceptors = GoodsDetailPageInterceptor.class)
public class GoodsDetailPage extends CustomerPage {

    private static final String TAG = "GoodsDetailPage";

    @BindView(R.id.fl_goods_detail_container)
    FrameLayout mGoodsDetailContainer;

    //细节组件
    private GoodsDetailComponent goodsDetailComponent;


    public GoodsDetailPage() {
        // Registers this instance under the same path string that the @Route annotation uses.
        PageRouter.register("goodsDetailPage", this);
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    @Override
    public View onInflateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        return inflater.inflate(com.didi.soda.customer.R.layout.page_goods_detail, container, false);
    }

    @OnClick({R.id.iv_back})
    public void onBackClick() {
        BusinessLog.LogBuilder.create().tag(TAG).message("onBackClick").category("c-act|").build().send();
        // onHandleBack returns false whenever the base page did not consume the press, even after
        // it has refreshed the component, so that case still ends in finish().
        if (!onHandleBack()) {
            getScopeContext().getNavigator().finish();
        }
    }

    @Override
    public void setupComponents(View rootView) {
        super.setupComponents(rootView);
        // Needs mGoodsDetailContainer to be bound already, because the component is built around
        // that container and then registered through addComponent.
        goodsDetailComponent = new GoodsDetailComponent(mGoodsDetailContainer);
        addComponent(goodsDetailComponent);
    }

    @Override
    public boolean onHandleBack() {
        boolean isHandle = super.onHandleBack();
        // The null check covers a back press that arrives before setupComponents has created the
        // component.
        if (!isHandle && goodsDetailComponent != null) {
            goodsDetailComponent.refresh();
        }
        return isHandle;
    }

    @Override
    protected int getStatusBarHeight() {
        return 0;
    }

    @Override
    protected int getCartContainerId() {
        return com.didi.soda.customer.R.id.fl_shopping_cart_container;
    }

}
