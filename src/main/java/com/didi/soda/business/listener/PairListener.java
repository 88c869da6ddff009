/*
 * Callback that reports a PhotoModel photo type and a position, which the detail view uses for
 * photo previews.
 */
package com.didi.soda.business.listener;

import com.didi.soda.business.model.PhotoModel;

public interface PairListener {
    void onPair(@PhotoModel.PhotoType int type, int position);
}
