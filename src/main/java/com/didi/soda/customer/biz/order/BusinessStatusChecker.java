/*
 * Interprets store status codes. Small predicates map each raw code to a condition,
 * isBusinessAvailable combines them, getUnavailableTip picks one message, and
 * dispatchStatusCallbacks reports conditions to a BusinessStatusListener. shopStatus 3 means open,
 * shopBizStatus 1 means online, outRange or outServiceRange 1 means out of range, and
 * deliveryStatus 0 means deliverable.
 */
package com.didi.soda.customer.biz.order;

import android.content.Context;
import android.support.annotation.NonNull;

import com.didi.soda.customer.R;
import com.didi.soda.customer.biz.bill.BusinessStatus;
import com.didi.soda.customer.rpc.entity.BusinessInfoEntity;

public class BusinessStatusChecker {

    /**
     * A null entity fires nothing. The checks are independent, so one entity can fire several
     * callbacks, in the order closed, offline, out of range. Service range and delivery are not
     * reported here.
     */
    public static void dispatchStatusCallbacks(BusinessInfoEntity businessEntity, BusinessStatusListener listener) {
        if (businessEntity != null) {
            if (isShopClosed(businessEntity.shopStatus)) {
                listener.onShopClosed();
            }
            if (isBizOffline(businessEntity.shopBizStatus)) {
                listener.onBizOffline();
            }
            if (isOutOfRange(businessEntity.outRange)) {
                listener.onOutOfRange();
            }
        }
    }

    /**
     * Returns true only when all five codes hold their good value: (3, 1, 0, 0, 0) is available,
     * while (3, 1, 0, 0, 2) fails on delivery.
     */
    public static boolean isBusinessAvailable(int businessStatus, int businessBizStatus, int outRange, int outServiceRange, int deliveryStatus) {
        return !isShopClosed(businessStatus) && !isOutOfRange(outRange) && !isBizOffline(businessBizStatus) && !isOutServiceRange(outServiceRange) && isDeliveryAvailable(deliveryStatus);
    }

    public static boolean isBusinessAvailable(@NonNull BusinessStatus status) {
        return isBusinessAvailable(status.shopStatus, status.shopBizStatus, status.outRange, status.outServiceRange, status.deliveryStatus);
    }

    public static String getUnavailableTip(@NonNull Context context, @NonNull BusinessStatus status) {
        if (isBusinessAvailable(status)) {
            return "";
        } else {
            // Messages are chosen in priority order: offline first, then out of range, then a
            // generic error when delivery works and the service range is fine (this covers a
            // closed shop), and otherwise the out-of-service tip.
            boolean canDeliver = isDeliveryAvailable(status.deliveryStatus);
            if (isBizOffline(status.shopBizStatus)) {
                return context.getResources().getString(R.string.customer_business_offline_mask_tip);
            } else if (isOutOfRange(status.outRange)) {
                return context.getResources().getString(R.string.customer_business_status_out_range);
            } else if (canDeliver && !isOutServiceRange(status.outServiceRange)) {
                return context.getResources().getString(R.string.customer_business_status_error);
            } else {
                return context.getResources().getString(R.string.customer_business_out_service_tip);
            }
        }
    }

    public static boolean isOutOfRange(int outRange) {
        return outRange == 1;
    }

    public static boolean isOutServiceRange(int outServiceRange) {
        return outServiceRange == 1;
    }

    public static boolean isDeliveryAvailable(int deliveryStatus) {
        return deliveryStatus == 0;
    }

    public static boolean isBizOffline(int businessBizStatus) {
        return businessBizStatus != 1;
    }

    public static boolean isShopClosed(int businessStatus) {
        return businessStatus != 3;
    }

    /**
     * Matches only code 2, so a suspended store also counts as closed for isShopClosed.
     */
    public static boolean isSuspended(int businessStatus) {
        return 2 == businessStatus;
    }

}
