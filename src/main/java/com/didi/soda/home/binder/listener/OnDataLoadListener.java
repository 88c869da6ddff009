/*
 * Generic callback handing over loaded child data of element type T under a string id.
 */
package com.didi.soda.home.binder.listener;

import com.didi.app.nova.support.view.recyclerview.data.ChildDataListManager;

public interface OnDataLoadListener<T> {
    void onDataLoaded(String id, ChildDataListManager<T> data);
}
