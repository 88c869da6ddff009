/*
 * Contract for the card-sign model, which CreditCardModel implements: sign sends the encrypted
 * card, risk info and key, and querySignResult asks for the sign's outcome along with the number
 * of polls made so far.
 */
package com.didi.sdk.payment.creditcard.model;

import com.didi.sdk.fastframe.model.IModel;
import com.didi.sdk.payment.DidiCreditCardData;
import com.didi.sdk.payment.nopassword.entity.SignResult;
import com.didi.sdk.payment.nopassword.entity.SignStatus;
import com.didichuxing.foundation.rpc.RpcService;

@Deprecated
public interface ICreditCardModel extends IModel {

    void sign(DidiCreditCardData.Param param, String bankCardInfo, String riskInfo, String encryptKey,
              RpcService.Callback<SignResult> callback);

    void querySignResult(DidiCreditCardData.Param param, int channelId, int pollingTimes,
                         RpcService.Callback<SignStatus> callback);
}
