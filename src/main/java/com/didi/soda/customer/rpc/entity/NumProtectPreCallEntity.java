/*
 * Holds a pre-call number-protection response and maps it onto the library's PreCallDataModel for
 * the calling flow.
 */
package com.didi.soda.customer.rpc.entity;

import com.didi.hotpatch.Hack;
import com.didi.phone.protection.model.PreCallDataModel;

public class NumProtectPreCallEntity implements IEntity {

    /**
     * status 码率
     * 0 请求失败
     * 1 虚拟号码
     * 2 真实号
     */
    public int status;

    public String phone;

    public String cc;

    /**
     * 通话双方绑定凭证
     */
    public String sub_id;

    public NumProtectPreCallEntity() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
    }

    /**
     * Copies all four fields one to one, renaming sub_id to subId. Status codes pass through
     * unchanged, so the model sees exactly the values the server sent.
     */
    public PreCallDataModel convertDataModel() {
        PreCallDataModel preCallDataModel = new PreCallDataModel();
        preCallDataModel.status = this.status;
        preCallDataModel.phone = this.phone;
        preCallDataModel.cc = this.cc;
        preCallDataModel.subId = this.sub_id;
        return preCallDataModel;
    }
}
