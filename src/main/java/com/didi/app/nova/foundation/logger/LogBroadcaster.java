/*
 * Sends one local broadcast per upload request, with the given action and the content stored under
 * the im_message_extra key, using the Application found through SwarmServices.
 */
package com.didi.app.nova.foundation.logger;

import android.app.Application;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.didi.sdk.logging.Logger;
import com.didichuxing.swarm.launcher.util.SwarmServices;

class LogBroadcaster {
    private static Logger LOGGER = LoggerService.getLogger("UploadBaMaiLogsTool");

    LogBroadcaster() {
    }

    private static final String MESSAGE_EXTRA_KEY = "im_message_extra";


    static void sendUploadBroadcast(String action, String content) {
        LOGGER.debug("uploadBaMaiLog  action = %s content = %s", action, content);
        // A null action sends nothing; any exception from the lookup or the send is logged and not
        // rethrown.
        if (action != null) {
            try {
                Intent intent = new Intent();
                intent.setAction(action);
                intent.putExtra(MESSAGE_EXTRA_KEY, content);
                LocalBroadcastManager.getInstance(SwarmServices.lookup(Application.class)).sendBroadcast(intent);
            } catch (Exception e) {
                LOGGER.error("uploadBaMaiLog error", e);
            }
        }
    }
}
