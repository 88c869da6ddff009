/*
 * Receives the stages of a share action: its start, the configured share model, the result item
 * sent by the web page, and its end.
 */
package com.didi.nova.assembly.web.util;

import cn.sharesdk.onekeyshare.OneKeyShareModel;

import com.didi.nova.assembly.web.model.ShareItem;

public interface ShareCallback {

    void onShareStart();

    void onShareConfigured(OneKeyShareModel model);

    /**
     * 来自web的model
     */
    void onShareResult(ShareItem shareItem);

    void onShareEnd();

}
