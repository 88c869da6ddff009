/*
 * Callback through which a restaurant row reports a tap, passing that row's model.
 */
package com.didi.soda.customer.component.business.information.listener;

import com.didi.soda.customer.component.business.information.model.BusinessModel;

public interface BusinessInfoListener {
    void onBusinessClick(BusinessModel businessModel);
}
