/*
 * Submits an order through the customer RPC service and publishes its progress. It sets loading
 * when the request starts, then success with the created order details, or an error carrying the
 * RPC code and message. The bill supplies the remark and sn sent with the order. A saved bound
 * phone, if there is one, is sent in encrypted form.
 */
package com.didi.soda.customer.repo;

import android.text.TextUtils;

import com.didi.app.nova.foundation.net.SFRpcException;
import com.didi.app.nova.skeleton.repo.Repo;
import com.didi.soda.customer.phoneprotect.PhoneProtectionHelper;
import com.didi.soda.customer.rpc.CustomerRpcFactory;
import com.didi.soda.customer.rpc.CustomerRpcService;
import com.didi.soda.customer.rpc.RpcRequestParams;
import com.didi.soda.customer.rpc.callback.RpcCallback;
import com.didi.soda.customer.rpc.entity.AddressInfoEntity;
import com.didi.soda.customer.rpc.entity.BusinessAccountBillEntity;
import com.didi.soda.customer.rpc.entity.OrderDetailInfoEntity;

public class OrderDetailRepo extends Repo<Resource2<OrderDetailInfoEntity>> {

    public CustomerRpcService orderService;

    public OrderDetailRepo() {
        orderService = CustomerRpcFactory.getService();
    }

    public void submitBill(BusinessAccountBillEntity businessAccountBillEntity, AddressInfoEntity confirmAddress, int orangeVersion, RpcRequestParams requestParams) {
        // A null bill does nothing: no request is made and the current value stays as it is.
        if (businessAccountBillEntity != null) {
            setValue(Resource2.loading());
            //虚拟号码
            String virPhone = PhoneProtectionHelper.getSavedBindPhone();
            // Stays empty when no bound phone is saved, so the order is created without an
            // encrypted phone.
            String encryptPhone = "";
            if (!TextUtils.isEmpty(virPhone)) {
                encryptPhone = PhoneProtectionHelper.encryptPhone(virPhone);
            }

            orderService.createOrder(businessAccountBillEntity, confirmAddress, orangeVersion, businessAccountBillEntity.remark, businessAccountBillEntity.sn, encryptPhone, new RpcCallback<OrderDetailInfoEntity>(requestParams) {

                @Override
                public void onRpcSuccess(OrderDetailInfoEntity data, long code) {
                    setValue(Resource2.success(data));
                }

                @Override
                public void onRpcFailure(SFRpcException sfRpcException) {
                    // The base callback runs its own failure handling before the repo publishes
                    // the error.
                    super.onRpcFailure(sfRpcException);
                    setValue(Resource2.error(sfRpcException.getCode(), sfRpcException.getMessage()));
                }
            });
        }
    }
}
