package com.didi.payment.creditcard.open.api;

import com.didi.payment.creditcard.china.model.bean.PollResult;
import com.didi.payment.creditcard.china.model.bean.PublicKeyInfo;
import com.didi.payment.creditcard.china.model.bean.SignConfig;
import com.didi.payment.creditcard.china.model.bean.SignResult;
import com.didichuxing.foundation.rpc.RpcService;

/**
 * The card-adding calls on the payment server: the encryption key, the sign itself, its result and the sign rules.
 */
public interface ICreditCardApi {

    void getPublicKey(RpcService.Callback<PublicKeyInfo> callback);

    void addCreditCard(int bindType, String bankcardInfo, String riskInfo, String encryptKey, int cardOrg,
                       int cardType, RpcService.Callback<SignResult> callback);

    void doPollingQuery(int times, RpcService.Callback<PollResult> callback);

    void getSignConfig(RpcService.Callback<SignConfig> callback);
}
