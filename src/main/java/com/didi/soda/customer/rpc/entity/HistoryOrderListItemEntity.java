/*
 * Describes one row of the order-history list: order and shop identifiers, a status code, the
 * amount paid, the shop logo and name, an item count and status texts. Instances are the elements
 * of HistoryOrderListEntity's orderWaiting and orderDone lists, and the class has no behavior
 * beyond its default constructor.
 */
package com.didi.soda.customer.rpc.entity;

import com.didi.hotpatch.Hack;

public class HistoryOrderListItemEntity implements IEntity {

    /** 订单Id*/
    public String orderId;

    /** 商铺ID */
    public String shopId;

    /** 订单状态存储信息 */
    public int orderStatus;

    /** 已付价格 */
    public long realPayPrice;

    /** 店铺 logo 图片 */
    public String logoImg;

    /**
     * shop 方面
     * 商户名称
     */
    public String shopName;

    /**
     * 商户描述，历史订单界面不用
     */
    public String itemName;

    /**
     * 商 品数量
     */
    public int itemNum;

    /**
     * 履约节点状态描述
     */
    public String itemStatic;

    /**
     * 历史状态
     */
    public String hisStatus;

    /**
     * 预计送达时间
     */
    public String setupTime;

    public HistoryOrderListItemEntity() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
    }
}
