/*
 * Recycler row model for a city that holds its numeric id and display name, with a factory that
 * turns a city sort entity into a list of such rows.
 */
package com.didi.soda.customer.component.feed.model;

import com.didi.app.nova.support.view.recyclerview.binder.RecyclerModel;
import com.didi.hotpatch.Hack;
import com.didi.soda.customer.rpc.entity.address.CityEntity;
import com.didi.soda.customer.rpc.entity.address.CitySortEntity;

import java.util.ArrayList;
import java.util.List;

public class CityRvModel implements RecyclerModel {

    public int cityId;
    public String cityName;

    public CityRvModel(int cityId, String cityName) {
        this.cityId = cityId;
        this.cityName = cityName;
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    public static List<CityRvModel> fromSortEntity(CitySortEntity sortEntity) {
        List<CityRvModel> list = new ArrayList<>();
        // A null entity, a null city list or an empty list each yield an empty, mutable list
        // rather than null, so callers can iterate without checks.
        if (sortEntity == null || sortEntity.cities == null || sortEntity.cities.size() == 0) return list;
        for (CityEntity e : sortEntity.cities) {
            CityRvModel model = new CityRvModel(e.cityId, e.name);
            list.add(model);
        }
        return list;
    }
}
