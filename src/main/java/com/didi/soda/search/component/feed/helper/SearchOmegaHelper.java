/*
 * Queues exposure reports for search results and sends each one as a tracking event built from the
 * owning scope. reportExposure wraps the fields in a task keyed by an MD5 of their concatenation
 * and hands it to a dispatcher. When the task runs, it serializes the fields to JSON and tracks
 * them. flush passes through to the same dispatcher.
 */
package com.didi.soda.search.component.feed.helper;

import android.text.TextUtils;
import android.util.Log;

import com.didi.app.nova.skeleton.ScopeContext;
import com.didi.soda.customer.tracker.Tracker2;
import com.didi.soda.customer.tracker.model.RealExposureModel;
import com.didi.soda.customer.util.ActionBus;
import com.didi.soda.customer.util.CipherUtil;
import com.didi.soda.customer.util.GsonUtil;

import java.lang.ref.WeakReference;

public class SearchOmegaHelper {

    private static final String TAG = "SearchOmegaHelper";
    /**
     * Held weakly so the helper does not keep the scope alive; get() may return null once the
     * scope is gone.
     */
    private WeakReference<ScopeContext> contextRef;
    private ActionBus.Dispatcher reporter;

    public SearchOmegaHelper(ScopeContext scopeContext) {
        contextRef = new WeakReference<>(scopeContext);
        reporter = new ActionBus.Dispatcher();
    }

    public void reportExposure(final String goodsId, final String businessId, final String recId, final String index, final String moduleType, final String sortType) {
        // TextUtils.isEmpty treats null and "" alike, so a report needs at least one of the two
        // ids.
        if (TextUtils.isEmpty(goodsId) && TextUtils.isEmpty(businessId)) return;
        // The same six values always give the same key, and null fields join in as the text
        // "null".
        String scene = CipherUtil.md5(recId + moduleType + goodsId + businessId + index + sortType);

        final ActionBus.ActionTask task = new ActionBus.ActionTask(scene) {
            @Override
            public void run() {
                RealExposureModel model = new RealExposureModel();
                model.goodsId = goodsId;
                model.businessId = businessId;
                model.recId = recId;
                model.index = index;
                model.moduleType = moduleType;
                model.sortType = sortType;
                Log.e(TAG, "report= " + GsonUtil.toJson(model));
                createOmegaEvent("soda_c_x_result_realexposure_sw")
                        .addParam("show_json", GsonUtil.toJson(model))
                        .build().track();
            }
        };

        reporter.dispatch(task);
    }

    private Tracker2.EventBuilder createOmegaEvent(String eventName) {
        return Tracker2.EventBuilder.create(eventName, contextRef.get());
    }

    public void flush() {
        reporter.flush();
    }


}
