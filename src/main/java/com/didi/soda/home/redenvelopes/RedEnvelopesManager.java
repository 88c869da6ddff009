/*
 * Fetches a red-envelope record and opens its popup page. Each piece of work is wrapped in a
 * tagged ActionBus task and added to one static queue, and cancelFetch hands that queue to its
 * flush. observeRedEnvelopes subscribes to RedEnvelopesRepo for a scope, and fetchRedEnvelopes
 * asks the repo to fetch using the id last saved in AppConfigStore. A result with data and
 * popupType 1 opens FullScreenWebViewActivity and saves the envelope id, so the next fetch sends
 * that id.
 */
package com.didi.soda.home.redenvelopes;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.didi.app.nova.skeleton.ScopeContext;
import com.didi.app.nova.skeleton.repo.Action1;
import com.didi.soda.customer.repo.EventBus2;
import com.didi.soda.customer.repo.Resource2;
import com.didi.soda.customer.rpc.entity.RedEnvelopesEntity;
import com.didi.soda.customer.storage.AppConfigStore;
import com.didi.soda.customer.storage.model.AppConfig;
import com.didi.soda.customer.util.ActionBus;

public class RedEnvelopesManager {

    private static final String TAG_REPO = "Repo_RedEnvelopesManager";
    private static final String TAG_FETCH = "Retch_RedEnvelopesManager";

    /**
     * One queue per process, shared by the observe and fetch tasks.
     */
    private static ActionBus.ActionQueue taskQueue = new ActionBus.ActionQueue();

    public RedEnvelopesManager() {
    }

    public static void observeRedEnvelopes(final Context context, final ScopeContext scopeContext) {
        // A null scope means no subscription and no task.
        if (scopeContext != null) {
            ActionBus.ActionTask task = new ActionBus.ActionTask(TAG_REPO) {
                @Override
                public void run() {
                    EventBus2.get(RedEnvelopesRepo.class).subscribe(scopeContext, new Action1() {
                        @Override
                        public void call(@Nullable Object o) {
                            // The repo publishes Resource2<RedEnvelopesEntity>, so the cast
                            // matches; results without data are dropped.
                            handleResult((Resource2<RedEnvelopesEntity>) o);
                        }

                        public void handleResult(@Nullable Resource2<RedEnvelopesEntity> result) {
                            if (result != null && result.data != null) {
                                showPopup(context, result.data);
                            }
                        }
                    });
                }
            };
            taskQueue.add(task);
        }
    }

    public static void fetchRedEnvelopes() {
        ActionBus.ActionTask task = new ActionBus.ActionTask(TAG_FETCH) {
            @Override
            public void run() {
                // Sends the id that saveEnvelopeId last stored.
                int envelopeId = EventBus2.get(AppConfigStore.class).getConfig().redEnvelopeId;
                EventBus2.get(RedEnvelopesRepo.class).fetchEnvelope(envelopeId);
            }
        };
        taskQueue.add(task);
    }

    public static void cancelFetch() {
        taskQueue.flush();
    }

    private static void showPopup(Context context, RedEnvelopesEntity data) {
        if (data != null) {
            // Only popupType 1 opens anything; other values are ignored.
            switch (data.popupType) {
                case 1:
                    openPopupUrl(context, data.id, data.popupUrl);
                default:
                    break;
            }
        }
    }

    private static void openPopupUrl(Context context, int envelopeId, String popupUrl) {
        if (!TextUtils.isEmpty(popupUrl) && context != null) {
            // 打开H5弹窗
            FullScreenWebViewActivity.start(context, popupUrl);
            // 记录envelopeId
            saveEnvelopeId(envelopeId);
        }
    }

    /**
     * Reads the whole config, changes one field and writes it back.
     */
    public static void saveEnvelopeId(int envelopeId) {
        AppConfigStore appConfigStore = EventBus2.get(AppConfigStore.class);
        AppConfig config = appConfigStore.getConfig();
        config.redEnvelopeId = envelopeId;
        appConfigStore.setData(config);
    }
}
