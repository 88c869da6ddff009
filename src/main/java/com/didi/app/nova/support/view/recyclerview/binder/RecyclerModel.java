package com.didi.app.nova.support.view.recyclerview.binder;

/**
 * Marker of the models shown in a RecyclerAdapter list.
 */
public interface RecyclerModel {
}
