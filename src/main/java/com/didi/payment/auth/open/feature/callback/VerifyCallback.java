package com.didi.payment.auth.open.feature.callback;

/**
 * The answer of an identity check: the channel it went through and, on success, the channel's auth code; on
 * failure an error code of auth.common.Constant (or the server's).
 */
public interface VerifyCallback {

    void onSuccess(int channelId, String authCode);

    void onFailure(int channelId, int errCode);
}
