/*
 * Holds the server's number-protection result for a call and converts it into the PreCallDataModel
 * used by the phone-protection library.
 */
package com.didi.soda.customer.rpc.entity;

import com.didi.hotpatch.Hack;
import com.didi.phone.protection.model.PreCallDataModel;

public class NumProtectAxbEntity implements IEntity {

    /**
     * status 码率
     * 0 请求失败
     * 1 虚拟号码
     * 2 真实号码
     */
    public int status;

    /**
     * 虚拟号
     */
    public String virtualPhone;

    public NumProtectAxbEntity() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
    }

    /**
     * Copies status unchanged and puts virtualPhone into phone; any other model fields keep
     * whatever the new instance was created with.
     */
    public PreCallDataModel convertDataModel() {
        PreCallDataModel preCallDataModel = new PreCallDataModel();
        preCallDataModel.status = this.status;
        preCallDataModel.phone = this.virtualPhone;
        return preCallDataModel;
    }
}
