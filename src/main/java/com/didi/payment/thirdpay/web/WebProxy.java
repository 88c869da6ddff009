/*
 * Hook that ZftPayImpl.sign calls to open the web signing page.
 */
package com.didi.payment.thirdpay.web;

/**
 * Description: 网页签约代理接口
 */

public interface WebProxy {

    public void openWebSignPage();
}
