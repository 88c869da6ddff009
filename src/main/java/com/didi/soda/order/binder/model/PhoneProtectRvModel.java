package com.didi.soda.order.binder.model;

import com.didi.app.nova.support.view.recyclerview.binder.RecyclerModel;

/**
 * The phone-number protection row of the order card; it carries no data, PhoneProtectBinder only
 * sets the click handlers.
 */
public class PhoneProtectRvModel implements RecyclerModel {
}
