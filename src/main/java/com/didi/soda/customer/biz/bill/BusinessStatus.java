/*
 * Holds the five status codes that decide whether a store can be used, built from either a store
 * info entity or a bill entity so that BusinessStatusChecker judges both sources the same way. A
 * null source yields 3, 1, 0, 0, 0, which BusinessStatusChecker treats as available: open, online,
 * in range, in service range and deliverable.
 */
package com.didi.soda.customer.biz.bill;

import com.didi.soda.customer.rpc.entity.BusinessAccountBillEntity;
import com.didi.soda.customer.rpc.entity.BusinessInfoEntity;

/**
 *
 * 门店可访问状态
 *
 */
public class BusinessStatus {
    public int shopStatus;//营业状态, 3: 营业中
    public int shopBizStatus;//1: 上线
    public int outRange;//1: 超出配送范围
    /**
     * 0 means delivery is available according to BusinessStatusChecker.isDeliveryAvailable; any
     * other value means it is not.
     */
    public int deliveryStatus;
    public int outServiceRange;//1: 超出配送服务范围

    private BusinessStatus(int shopStatus, int shopBizStatus, int outRange, int outServiceRange, int deliveryStatus) {
        this.shopStatus = shopStatus;
        this.shopBizStatus = shopBizStatus;
        this.outRange = outRange;
        this.outServiceRange = outServiceRange;
        this.deliveryStatus = deliveryStatus;
    }

    public static BusinessStatus fromBusinessInfo(BusinessInfoEntity businessInfoEntity) {
        return businessInfoEntity == null ?
                new BusinessStatus(3, 1, 0, 0, 0) :
                new BusinessStatus(businessInfoEntity.shopStatus, businessInfoEntity.shopBizStatus, businessInfoEntity.outRange, businessInfoEntity.outServiceRange, businessInfoEntity.deliveryStatus);
    }

    /**
     * The bill entity's businessStatus and businessBizStatus fields map onto shopStatus and
     * shopBizStatus, in the same order that fromBusinessInfo uses.
     */
    public static BusinessStatus fromBillEntity(BusinessAccountBillEntity businessAccountBillEntity) {
        return businessAccountBillEntity == null ?
                new BusinessStatus(3, 1, 0, 0, 0) :
                new BusinessStatus(businessAccountBillEntity.businessStatus, businessAccountBillEntity.businessBizStatus,
                        businessAccountBillEntity.outRange, businessAccountBillEntity.outServiceRange, businessAccountBillEntity.deliveryStatus);
    }

    @Override
    public String toString() {
        return "BusinessExceptionStatus{" +
                ", mBusinessBizStatus: " + shopBizStatus + "\n" +
                ", mBusinessStatus: " + shopStatus + "\n" +
                ", mOutRange: " + outRange + "\n" +
                ", mOutServiceRange: " + outServiceRange + "\n" +
                '}';
    }
}
