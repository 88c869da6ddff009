/*
 * Callback interface that delivers an integer id paired with a city id string.
 */
package com.didi.soda.address.component.feed.city.listener;

public interface CityResultListener {

    void onResult(int id, String cityId);

}
