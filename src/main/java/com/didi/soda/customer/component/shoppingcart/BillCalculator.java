package com.didi.soda.customer.component.shoppingcart;

import com.didi.soda.customer.rpc.entity.BusinessAccountBillEntity;

/**
 * 价格计算器
 */
public interface BillCalculator {

    /**
     * 获取总价, 统一单位分
     *
     * @param entity item数据
     * @return 总价
     */
    public int calculateBill(BusinessAccountBillEntity entity);
}
