/*
 * Holds the result of an order-cancel request as a status code plus a main and a secondary
 * message, and renders them as text for logs.
 */
package com.didi.soda.customer.rpc.entity;

import com.didi.hotpatch.Hack;

public class OrderCancelEntity implements IEntity {

    /**
     * 错误码 为非0的错误码时返回业务方返回的文案
     */
    public int status;

    /**
     * hit模式下返回的文案非空直接取statusDesc的文案，不用做其他拼接
     */
    public String statusDesc;

    /**
     * status 非0时的错误文案
     */
    public String statusSubDesc;

    public OrderCancelEntity() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
    }

    @Override
    public String toString() {
        // Yields text like OrderCancelEntity:{status:0,statusDesc:null,statusSubDesc:null}, where
        // null strings print as null and the int status always prints.
        StringBuilder builder = new StringBuilder();
        builder.append("OrderCancelEntity:{");
        builder.append("status:").append(status).append(",");
        builder.append("statusDesc:").append(statusDesc).append(",");
        builder.append("statusSubDesc:").append(statusSubDesc);
        builder.append("}");
        return builder.toString();
    }
}
