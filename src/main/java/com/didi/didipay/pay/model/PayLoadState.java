/*
 * Two page states after a data request, LOADING and NORMAL, with no data attached.
 */
package com.didi.didipay.pay.model;

import com.didi.hotpatch.Hack;

/**
 * 请求数据后加载页面类型
 */

public enum PayLoadState {
    LOADING,
    NORMAL;

    PayLoadState() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }
}
