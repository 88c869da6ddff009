/*
 * Guards navigation to the remark page. It returns true to block the route, after showing an error
 * toast, unless the request carries a non-empty shop id that matches a bill in the shopping cart
 * service's current bill list. Each failing check logs its reason and stops there; returning false
 * lets the route proceed.
 */
package com.didi.soda.customer.pages.remark;

import android.text.TextUtils;

import com.didi.soda.customer.R;
import com.didi.soda.customer.app.AppContextHolder;
import com.didi.soda.customer.biz.bill.BillHelper;
import com.didi.soda.customer.provider.log.Logger2;
import com.didi.soda.customer.rpc.entity.BusinessAccountBillListEntity;
import com.didi.soda.customer.util.ResourceUtil;
import com.didi.soda.customer.util.ToastUtil2;
import com.didi.soda.manager.ManagerRegistry;
import com.didi.soda.manager.service.ShoppingCartService;
import com.didi.soda.router.Event2;
import com.didi.soda.router.RouteGuard;
import com.didi.soda.router.RouteRequest;

public class RemarkPageInterceptor implements RouteGuard {
    private static final String TAG = "RemarkPageInterceptor";

    @Override
    public boolean intercept(RouteRequest routeRequest, Event2 event) {
        // With no params, the getString call below would fail on null, so this check must come
        // first.
        if (routeRequest.getParams() == null) {
            Logger2.d(TAG, "未传入填写备注的购物车条目对应的商家ID");
            abort();
            return true;
        }

        String businessId = routeRequest.getParams().getString("shopid");
        // Covers both a missing key and an empty string.
        if (TextUtils.isEmpty(businessId)) {
            Logger2.d(TAG, "未正确传入填写备注的购物车条目对应的商家ID");
            abort();
            return true;
        }

        //步骤：
        //根据business_id查询购物车条目是否存在
        BusinessAccountBillListEntity businessAccountBillListEntity = ManagerRegistry.getService(ShoppingCartService.class).getBill().data;
        // The route proceeds only if BillHelper finds a bill for this shop id in the cart's bill
        // data.
        if (BillHelper.findBillByBusinessId(businessId, businessAccountBillListEntity) == null) {
            Logger2.d(TAG, "CartAccountRepo 中不存在指定商家ID对应的购物车条目");
            abort();
            return true;
        }

        return false;
    }

    private void abort() {
        // The toast uses the application context, since the interceptor holds no page context.
        ToastUtil2.showError(AppContextHolder.getAppContext(), ResourceUtil.getString(R.string.customer_remark_interceptor_error_msg));
    }
}
