/*
 * Guards the order detail route with the same rule as the card page guard. A request passes only
 * when its params Bundle exists and carries a non-empty "orderid" string. A missing bundle and a
 * missing id each send their own business log message under this class's tag. Either failure also
 * shows one error toast, and intercept returns true.
 */
package com.didi.soda.order.page.detail;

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

public class OrderDetailInterceptor implements RouteGuard {

    /**
     * Distinguishes this guard's log entries from OrderPageInterceptor's, which use identical
     * message text.
     */
    private static final String TAG = "OrderDetailInterceptor";

    public OrderDetailInterceptor() {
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
        Bundle bundle = request.getParams();
        // Checked first so the "orderid" read below never runs on a null bundle.
        if (bundle == null) {
            intercept = true;
            BusinessLog.LogBuilder.create().module("m-odr|")
                    .category("c-data|")
                    .tag(TAG).message("intercept-->未传入订单信息").build().send();
        } else if (TextUtils.isEmpty(bundle.getString("orderid"))) {
            // Both null and empty strings land here, because TextUtils.isEmpty treats them alike.
            // The key is spelled all lowercase.
            intercept = true;
            BusinessLog.LogBuilder.create().module("m-odr|")
                    .category("c-data|")
                    .tag(TAG).message("intercept-->未添加参数 orderId").build().send();
        }
        // The toast is shown once whichever check failed, with the same text as the card page
        // guard.
        if (intercept) {
            ToastUtil2.showError(AppContextHolder.getAppContext(),
                    ResourceUtil.getString(R.string.customer_order_intercept_error));
        }
        // True means one of the checks failed; false means the bundle and order id were both
        // present.
        return intercept;
    }
}
