/*
 * Generic push envelope with a numeric type, a time and a payload whose class comes from the type
 * parameter. It implements the rpc package's IEntity interface.
 */
package com.didi.soda.customer.push.model;

import com.didi.hotpatch.Hack;
import com.didi.soda.customer.rpc.entity.IEntity;

/**
 * 推送model
 */

public class AbsPushModel<T> implements IEntity {

    /**
     * push的类型
     */
    public int type;

    /**
     * 时间
     */
    public long time;

    /**
     * data数据
     */
    public T data;

    public AbsPushModel() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }
}
