package com.didi.app.nova.foundation.swarm;

import android.os.Bundle;

import com.didi.app.nova.foundation.Business;
import com.didichuxing.swarm.toolkit.UserService;

/**
 * The signed-in user as the plugins ask for it: the business user's phone under "phone".
 */
class UserServiceImpl implements UserService {

    private final Business business;

    UserServiceImpl(Business business) {
        this.business = business;
    }

    @Override
    public Bundle getAuthData() {
        Bundle data = new Bundle();
        data.putString("phone", business.getUser() == null ? "" : business.getUser().getPhone());
        return data;
    }
}
