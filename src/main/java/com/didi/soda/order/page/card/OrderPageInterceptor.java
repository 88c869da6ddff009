/*
 * Guards the order page route. It passes a request only when its params Bundle exists and holds a
 * non-empty "orderid" string. A missing bundle and an empty id are logged under separate messages
 * with the same module and category tags. Either failure also shows one error toast, and the
 * method returns true.
 */
package com.didi.soda.order.page.card;

import android.os.Bundle;
import android.text.TextUtils;

import com.didi.hotpatch.Hack;
import com.didi.soda.customer.R;
import com.didi.soda.customer.app.AppContextHolder;
import com.didi.soda.customer.provider.BusinessLog;
import com.didi.soda.customer.util.ResourceUtil;
import com.didi.soda.customer.util.ToastUtil2;
import com.didi.soda.router.Event2;
import com.didi.soda.router.RouteGuard;
import com.didi.soda.router.RouteRequest;

public class OrderPageInterceptor implements RouteGuard {

    /**
     * Tag attached to both business-log messages below.
     */
    private static final String TAG = "OrderPageInterceptor";

    public OrderPageInterceptor() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
    }

    @Override
    public boolean intercept(RouteRequest request, Event2 event) {
        boolean intercept = false;
        // A request with no params at all is handled by the first branch, before any key is read.
        Bundle bundle = request.getParams();
        // The "orderid" lookup runs only when this check is false. A null or empty string then
        // goes to the second log branch, so a null bundle is never dereferenced.
        if (bundle == null) {
            intercept = true;
            BusinessLog.LogBuilder.create().module("m-odr|")
                    .category("c-data|")
                    .tag(TAG).message("intercept-->未传入订单信息").build().send();
        } else if (TextUtils.isEmpty(bundle.getString("orderid"))) {
            intercept = true;
            BusinessLog.LogBuilder.create().module("m-odr|")
                    .category("c-data|")
                    .tag(TAG).message("intercept-->未添加参数 orderId").build().send();
        }
        // One toast covers both failure cases. The user sees the same error text whichever check
        // failed.
        if (intercept) {
            ToastUtil2.showError(AppContextHolder.getAppContext(),
                    ResourceUtil.getString(R.string.customer_order_intercept_error));
        }
        // Returns true exactly when one of the two checks failed, and false when the order id is
        // present.
        return intercept;
    }
}
