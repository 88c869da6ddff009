/* Stand-in for the Alipay share SDK (vendor jar): the shared object. */
package com.alipay.share.sdk.openapi;

import android.os.Bundle;

public interface IMediaObject {
    void serialize(Bundle bundle);
}
