/*
 * Route guard for the business detail page that checks the "shopid" string and the "businessdata"
 * BusinessInfoEntity in the request bundle. Any of these is rejected: no bundle, no shop id with
 * no entity, no shop id with an entity whose businessId is empty, or both present with different
 * ids. A rejection is logged and shown as an error toast. intercept returns true only when the
 * request is rejected.
 */
package com.didi.soda.business.page.detail;

import android.os.Bundle;
import android.text.TextUtils;

import com.didi.hotpatch.Hack;
import com.didi.soda.customer.R;
import com.didi.soda.customer.app.AppContextHolder;
import com.didi.soda.customer.provider.log.Logger2;
import com.didi.soda.customer.rpc.entity.BusinessInfoEntity;
import com.didi.soda.customer.util.ResourceUtil;
import com.didi.soda.customer.util.ToastUtil2;
import com.didi.soda.router.Event2;
import com.didi.soda.router.RouteGuard;
import com.didi.soda.router.RouteRequest;

public class BusinessDetailPageInterceptor implements RouteGuard {

    private static final String TAG = "BusinessDetailPageInterceptor";

    public BusinessDetailPageInterceptor() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    @Override
    public boolean intercept(RouteRequest request, Event2 second) {
        boolean isIllegal = false;
        Bundle bundle = request.getParams();
        if (bundle == null) {
            isIllegal = true;
            Logger2.d(TAG, "未传入商铺信息");

        } else {
            String shopId = bundle.getString("shopid");
            // The cast throws ClassCastException if another Serializable type is stored under this
            // key.
            BusinessInfoEntity businessInfo = (BusinessInfoEntity) bundle.getSerializable("businessdata");
            // With no shopid, the entity alone must supply a non-empty businessId.
            if (TextUtils.isEmpty(shopId)) {
                if (businessInfo == null) {
                    isIllegal = true;
                    Logger2.d(TAG, "未添加参数 BusinessInfoEntity 或 businessId");

                } else if (TextUtils.isEmpty(businessInfo.businessId)) {
                    isIllegal = true;
                    Logger2.d(TAG, "参数 BusinessInfoEntity 的 businessId 不能为空");
                }

            } else if (businessInfo != null) {
                // For example, shopid "12" with businessId "34" is rejected; a null businessId
                // also fails this equals check.
                if (!shopId.equals(businessInfo.businessId)) {
                    isIllegal = true;
                    Logger2.d(TAG, "参数 BusinessInfoEntity 的 businessId 与 参数 businessId 不同");
                }
            }
        }
        if (isIllegal) {
            ToastUtil2.showError(AppContextHolder.getAppContext(), ResourceUtil.getString(R.string.customer_business_interceptor_error_msg));
        }
        // true marks the request as illegal.
        return isIllegal;
    }

}
