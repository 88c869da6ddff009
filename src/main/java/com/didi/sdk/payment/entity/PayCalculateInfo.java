package com.didi.sdk.payment.entity;

import java.io.Serializable;

/**
 * 计价结果: the payment figures (payVO) for the choices asked for (calcVO).
 */
public class PayCalculateInfo implements Serializable {
    public PayInfo payVO;
    public CalculationInfo calcVO;
}
