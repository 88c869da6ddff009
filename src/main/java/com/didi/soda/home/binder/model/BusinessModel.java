/*
 * Adapts the customer component's BusinessModel to a RecyclerModel and converts BusinessInfoEntity
 * lists into lists of it. The subclass shares its simple name with its parent, so the parent is
 * always referenced by its fully qualified name.
 */
package com.didi.soda.home.binder.model;

import com.didi.app.nova.support.view.recyclerview.binder.RecyclerModel;
import com.didi.hotpatch.Hack;
import com.didi.soda.customer.rpc.entity.BusinessInfoEntity;

import java.util.ArrayList;
import java.util.List;

public class BusinessModel extends com.didi.soda.customer.component.business.information.model.BusinessModel implements RecyclerModel {
    public BusinessModel() {
        // Hotpatch stub; never runs.
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    /**
     * Produces one model per entity in the same order, each filled by the parent's static fill; an
     * empty list yields an empty list, and entities must not be null.
     */
    public static List<BusinessModel> fromBusinessInfos(List<BusinessInfoEntity> entities) {
        List<BusinessModel> models = new ArrayList<>();

        for (BusinessInfoEntity entity : entities) {
            BusinessModel model = new BusinessModel();
            com.didi.soda.customer.component.business.information.model.BusinessModel.fill(model, entity);
            models.add(model);
        }

        return models;
    }
}
