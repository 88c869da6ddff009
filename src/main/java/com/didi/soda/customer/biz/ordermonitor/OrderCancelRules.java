/*
 * Static predicates over integer order status codes deciding whether an order can be cancelled,
 * refunded, or offered the cancel switch, the last gated by a remote Apollo toggle.
 */
package com.didi.soda.customer.biz.ordermonitor;

import com.didichuxing.apollo.sdk.Apollo;

public class OrderCancelRules {

    private static final String CANCEL_SWITCH_TOGGLE_NAME = "c_rlab_order_cancel_switch";

    public static boolean isNonZeroStatus(int status) {
        return status != 0;
    }

    public static boolean isCancelableStatus(int status) {
        // Cancelable codes include 600 but not 0 or 500, unlike the refundable and switch sets
        // below.
        switch (status) {
            case 100:
            case 200:
            case 300:
            case 400:
            case 600:
                return true;
            default:
                return false;
        }
    }

    public static boolean isRefundableStatus(int status) {
        switch (status) {
            case 0:
            case 100:
            case 200:
            case 300:
            case 400:
            case 500:
                return true;
            default:
                return false;
        }
    }

    public static boolean isCancelSwitchOn(int status) {
        // The toggle is read on every call, so a change applies without restarting; when it does
        // not allow, every status returns false.
        boolean isOn = Apollo.getToggle(CANCEL_SWITCH_TOGGLE_NAME, false).allow();
        if (isOn) {
            // The allowed set is 100 to 500 in steps of 100; 0 and 600 are excluded.
            switch (status) {
                case 100:
                case 200:
                case 300:
                case 400:
                case 500:
                    return true;
                default:
                    return false;
            }
        } else {
            return false;
        }

    }

    public static boolean isStatusOne(int preCancelStatus) {
        return preCancelStatus == 1;
    }

    public static boolean isStatusZero(int preCancelStatus) {
        return preCancelStatus == 0;
    }
}
