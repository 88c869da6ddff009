/*
 * Writes one log line per cashier event through LogUtil.fi under a fixed tag. Each public method
 * passes a fixed event name to track. track adds the order id given at construction and the pay
 * method.
 */
package global.didi.pay.manager;

import com.didi.unifiedPay.util.LogUtil;

/**
 * Records the cashier's user events (shown, pay, coupon, fee detail, close, errors) with the order and the pay
 * method chosen at the time.
 */
public class GlobalPayOmegaManager {
    private static final String TAG = "GlobalPayOmega";
    private final String orderId;

    public GlobalPayOmegaManager(String orderId) {
        this.orderId = orderId;
    }

    /**
     * For example, event do_pay, order 42, method card and coupon c1 give "do_pay order=42
     * payMethod=card c1"; a null value prints as null.
     */
    private void track(String event, String payMethod, String extra) {
        LogUtil.fi(TAG, event + " order=" + orderId + " payMethod=" + payMethod + " " + extra);
    }

    public void doOmegaForShowRoot(String payMethod, String couponId) {
        track("show_root", payMethod, couponId);
    }

    public void doOmegaForShowLoading(String payMethod, String couponId) {
        track("show_loading", payMethod, couponId);
    }

    public void doOmegaForShowSuccess(String payMethod, String couponId) {
        track("show_success", payMethod, couponId);
    }

    public void doOmegaForPayError(String payMethod, String couponId) {
        track("pay_error", payMethod, couponId);
    }

    public void doOmegaForRetry(String payMethod, String couponId) {
        track("retry", payMethod, couponId);
    }

    public void doOmegaForDoPay(String payMethod, String couponId) {
        track("do_pay", payMethod, couponId);
    }

    public void doOmegaForClose(String payMethod, String couponId) {
        track("close", payMethod, couponId);
    }

    public void doOmegaForChangecoupon(String payMethod, String couponId) {
        track("change_coupon", payMethod, couponId);
    }

    public void doOmegaForChangePayType(String payMethod, String couponId) {
        track("change_pay_type", payMethod, couponId);
    }

    public void doOmegaForFeeDetailClick(String payMethod, String couponId) {
        track("fee_detail", payMethod, couponId);
    }

    public void doOmegaForWaitResult(String orderId, String payMethod) {
        // The orderId argument goes into the extra text, while order= still shows the id given at
        // construction.
        track("wait_result", payMethod, orderId);
    }
}
