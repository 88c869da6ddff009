package com.didi.unifiedPay.sdk.model;

import java.io.Serializable;

/**
 * Serializable bundle of a WeixinPayModel, AliPayModel, QQPayModel, DidipayModel and SignObj; each
 * is null unless set.
 */
public class PrepayInfo implements Serializable {
    public WeixinPayModel weixinParams;
    public AliPayModel zfbParams;
    public QQPayModel qqParams;
    public DidipayModel ddpayModel;
    public SignObj signObj;
}
