/*
 * Publishes a supplied business info entity straight to the repo as a successful resource, with no
 * loading or error step.
 */
package com.didi.soda.customer.repo;

import com.didi.app.nova.skeleton.repo.Repo;
import com.didi.soda.customer.rpc.entity.BusinessInfoEntity;

public class BusinessInfoRepo extends Repo<Resource2<BusinessInfoEntity>> {

    public void loadBusinessInfo(BusinessInfoEntity businessInfoEntity) {
        setValue(Resource2.success(businessInfoEntity));
    }
}
