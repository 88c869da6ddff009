/*
 * Exposes the business ID to the swarm toolkit by forwarding each request to the Business given at
 * construction.
 */
package com.didi.app.nova.foundation.swarm;

import com.didi.app.nova.foundation.Business;
import com.didichuxing.swarm.toolkit.BusinessContextService;

class BusinessContextImpl implements BusinessContextService {

    private Business business;

    public BusinessContextImpl(Business business) {
        this.business = business;
    }

    @Override
    public String getBusinessId() {
        return business.getBusinessId();
    }
}
