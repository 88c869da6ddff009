package com.didi.soda.customer.rpc.entity;

import com.didi.hotpatch.Hack;

/**
 * Business hours kept as raw begin and end strings; no format or order is checked here.
 */
public class BizTimeEntity implements IEntity {

    /**
     * 营业时间 - 开始时间
     */
    public String begin;

    /**
     * 营业时间 - 结束时间
     */
    public String end;

    public BizTimeEntity() {
        // Never runs; keeps a reference to the hotpatch Hack class.
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
    }


    @Override
    public String toString() {
        return "{begin:" + begin + ",end:" + end + "}";
    }

}
