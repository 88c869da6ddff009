/* Stand-in for the QQ wallet open-pay SDK (mqqopenpay): the pay response. */
package com.tencent.mobileqq.openpay.data.pay;

import com.tencent.mobileqq.openpay.data.base.BaseResponse;

public class PayResponse extends BaseResponse {
}
