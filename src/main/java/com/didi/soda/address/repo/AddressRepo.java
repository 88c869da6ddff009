/*
 * Holds one address entity as an observable value and republishes it with success status each time
 * updateAddress is called.
 */
package com.didi.soda.address.repo;

import com.didi.app.nova.skeleton.repo.Repo;
import com.didi.soda.customer.repo.Resource2;
import com.didi.soda.customer.rpc.entity.AddressInfoEntity;

public class AddressRepo extends Repo<Resource2<AddressInfoEntity>> {

    public void updateAddress(AddressInfoEntity addressInfoEntity) {
        setValue(Resource2.success(addressInfoEntity));
    }

}
