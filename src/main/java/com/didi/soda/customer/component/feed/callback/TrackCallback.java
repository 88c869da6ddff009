/*
 * Callback that receives a TrackerBaseModel, such as a goods row model, to be tracked.
 */
package com.didi.soda.customer.component.feed.callback;

import com.didi.soda.customer.tracker.model.TrackerBaseModel;

public interface TrackCallback {

    void onTrack(TrackerBaseModel model);
}
