/*
 * Supplies the source app, scene and channel that DidipayMethod copies into its payment
 * parameters.
 */
package com.didi.unifiedPay.sdk.didipay;

public interface IDidipayMethodParam {

    public String sourceScene();

    public String sourceApp();

    public String sourceChannel();
}
