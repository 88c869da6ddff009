/* Stand-in for the QQ Connect open SDK (com.tencent.tauth, vendor jar not served by Maven Central): share listener. */
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
