/*
 * Exposes four methods that web pages call by name through the hybrid bridge, each taking a JSON
 * payload; a null payload is ignored. Coupon selection and order cancellation are parsed into
 * strings and handed to the CustomerActionListener set with setListener. A new receive address and
 * a protected-phone call go straight to AddressService and OrderService from ManagerRegistry.
 * Every call is logged under one tag, and address and phone parsing failures are reported to
 * ErrorTracker.
 */
package com.didi.soda.customer.h5.hybird;

import android.app.Activity;

import com.didi.common.map.model.LatLng;
import com.didi.hotpatch.Hack;
import com.didi.onehybrid.BaseHybridModule;
import com.didi.onehybrid.container.HybridableContainer;
import com.didi.onehybrid.jsbridge.CallbackFunction;
import com.didi.onehybrid.jsbridge.JsInterface;
import com.didi.soda.customer.provider.log.Logger2;
import com.didi.soda.customer.tracker.error.ErrorTracker;
import com.didi.soda.customer.util.NumberParser;
import com.didi.soda.manager.ManagerRegistry;
import com.didi.soda.manager.service.AddressService;
import com.didi.soda.manager.service.OrderService;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomerHybridModule extends BaseHybridModule {

    public static final String MODULE_NAME = "Customer";

    private Activity mActivity;
    /**
     * Optional; while it is null, coupon and cancel payloads are still parsed and logged but go
     * nowhere.
     */
    private CustomerActionListener listener;

    public CustomerHybridModule(HybridableContainer container) {
        super(container);
        this.mActivity = container.getActivity();
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable ignored) {
            }
        }
    }

    public void setListener(CustomerActionListener listener) {
        this.listener = listener;
    }

    private static final String TAG = "CustomerHybridModule";

    @JsInterface("selectCoupon")
    public void selectCoupon(JSONObject jsonObject, CallbackFunction callBackFunction) {
        Logger2.log(TAG, "selectCoupon");
        if (jsonObject != null) {
            Logger2.log(TAG, jsonObject.toString());
            try {
                // getString throws when a key is missing, so a payload without coupon_id or shopId
                // skips the listener and only prints the stack trace. Example:
                // {"coupon_id":"c1","shopId":"s9"} calls onCouponSelected("c1", "s9").
                String couponId = jsonObject.getString("coupon_id");
                String shopId = jsonObject.getString("shopId");
                if (listener != null) {
                    listener.onCouponSelected(couponId, shopId);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @JsInterface("cancelOrder")
    public void cancelOrder(JSONObject jsonObject, CallbackFunction callBackFunction) {
        Logger2.log(TAG, "cancelOrder");
        if (jsonObject != null) {
            Logger2.log(TAG, jsonObject.toString());
            try {
                // All four keys are required; the first missing one throws before the listener is
                // reached. Unlike the address and phone handlers, this failure is not sent to
                // ErrorTracker.
                String orderId = jsonObject.getString("orderId");
                String status = jsonObject.getString("status");
                String statusDesc = jsonObject.getString("statusDesc");
                String statusSubDesc = jsonObject.getString("statusSubDesc");
                if (listener != null) {
                    listener.onOrderCancelled(orderId, status, statusDesc, statusSubDesc);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 修改地址
     *
     * @param jsonObject       解析内容
     * @param callBackFunction 回调方法
     */
    @JsInterface("changeReceiveAddress")
    public void changeReceiveAddress(JSONObject jsonObject, CallbackFunction callBackFunction) {
        Logger2.log(TAG, "changeReceiveAddress");
        if (jsonObject != null) {
            try {
                // Example: {lat: 39.9, lng: 116.4} sets the address service location to
                // LatLng(39.9, 116.4); a missing or non-numeric value throws and is reported with
                // the whole payload.
                double lat = jsonObject.getDouble("lat");
                double lng = jsonObject.getDouble("lng");

                LatLng latLng = new LatLng(lat, lng);
                // The new location goes straight to AddressService; the listener's
                // onAddressChanged is not called here.
                ManagerRegistry.getService(AddressService.class).setLocation(latLng);
            } catch (JSONException e) {
                e.printStackTrace();
                ErrorTracker.builder("soda_c_parse_exceptions")
                        .setErrorLevel("error")
                        .setModule("hybrid_module")
                        .setErrorType(ErrorTracker.causeName(e))
                        .setErrorMsg(ErrorTracker.stackTraceString(e))
                        .addParam("content_json", jsonObject.toString())  //错误关键参数
                        .build().report();
            }
        }
    }

    /**
     * 拨打订单隐私号
     *
     * @param jsonObject       解析内容
     * @param callBackFunction 回调方法
     */
    @JsInterface("callOrderProtectedPhone")
    public void callOrderProtectPhone(JSONObject jsonObject, CallbackFunction callBackFunction) {
        Logger2.log(TAG, "callOrderProtectedPhone");
        if (jsonObject != null) {
            try {
                String orderId = jsonObject.getString("orderId");
                String type = jsonObject.getString("type");
                // Example: type "2" gives useType 2 and updateStatus(orderId, 2); 1 is the default
                // handed to NumberParser for a type it cannot parse.
                int useType = NumberParser.parseIntOrDefault(type, 1);
                ManagerRegistry.getService(OrderService.class).updateStatus(orderId, useType);
            } catch (Exception e) {
                e.printStackTrace();
                ErrorTracker.builder("soda_c_parse_exceptions")
                        .setErrorLevel("error")
                        .setModule("hybrid_module")
                        .setErrorType(ErrorTracker.causeName(e))
                        .setErrorMsg(ErrorTracker.stackTraceString(e))
                        .addParam("content_json", jsonObject.toString())  //错误关键参数
                        .build().report();
            }
        }
    }
}
