/*
 * Builds the query and body of the KD token call as a pair. The query carries the app version and
 * channel id; the body carries the ticket, the tag, and the phone and uid read from LoginStore
 * when the method is called.
 */
package com.didi.one.login.store;

import android.content.Context;
import android.util.Pair;

import com.didi.one.login.model.GetKDTokenParam;
import com.didi.one.login.model.PostLoginKDParam;
import com.didi.sdk.util.SystemUtil;

/**
 * Builds the query and the body of the KD gateway token call from the login ticket.
 */
public class ParamMaker {

    public static Pair<GetKDTokenParam, PostLoginKDParam> buildLoginKDParam(Context context, String ticket, String tag) {
        GetKDTokenParam query = new GetKDTokenParam();
        query.put("appversion", SystemUtil.getVersionName());
        query.put("channel", SystemUtil.getChannelId());
        PostLoginKDParam body = new PostLoginKDParam();
        body.put("ticket", ticket);
        body.put("tag", tag);
        // Read at call time, so the body reflects the login store's state at that moment.
        body.put("phone", LoginStore.getPhone());
        body.put("uid", LoginStore.getUid());
        return new Pair<>(query, body);
    }
}
