/*
 * Exposes the stored value as a GoodsExtra, with getValue delegating to getModel.
 */
package com.didi.soda.customer.repo;

import com.didi.app.nova.skeleton.repo.Repo;
import com.didi.soda.customer.model.GoodsExtra;
import com.didi.soda.customer.util.OneSdkUtil;

public class UserModelRepo extends Repo {

    @Override
    public Object getValue() {
        return getModel();
    }

    public GoodsExtra getModel() {
        GoodsExtra model = (GoodsExtra) super.getValue();
        // When nothing is stored, each call builds a fresh default from the login state and phone.
        // It is not saved, so changes made to it are lost.
        if (model == null) {
            model = new GoodsExtra();
            model.setSelected(OneSdkUtil.isLoggedIn());
            model.setLabel(OneSdkUtil.getPhone());
        }
        return model;
    }
}
