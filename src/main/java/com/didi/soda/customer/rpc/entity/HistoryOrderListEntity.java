/*
 * Carries one page of a customer's order history, split into a waiting list and a done list, along
 * with paging flags, footer text, a count and a toast message. It only holds data: every field is
 * public, and nothing in the class checks or links the values to one another.
 */
package com.didi.soda.customer.rpc.entity;

import com.didi.hotpatch.Hack;

import java.io.Serializable;
import java.util.List;

public class HistoryOrderListEntity implements IEntity, Serializable {

    /** 未完成订单列表 */
    public List<HistoryOrderListItemEntity> orderWaiting;
    /** 已完成订单列表 */
    public List<HistoryOrderListItemEntity> orderDone;
    /** 1: 显示, 0: 不显示 */
    public int haveNext;
    /**
     * 1: 显示, 0: 不显示
     */
    public int mhaveNext;
    /**
     * 底部引导文案  没下一页时展示（可以没有文案，历史订单列表兼容处理）
     */
    public String nextText;
    public String timeMode;
    /**
     * 用户未完成订单数量
     */
    public int orderNum;
    /**
     * toast 消息
     */
    public String toast;

    public HistoryOrderListEntity() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
    }
}
