/*
 * Callback interface for a keyword-based city search and for an open or closed toggle state.
 */
package com.didi.soda.address.component.feed.city.listener;

public interface CitySelectListener {

    void searchCityByKeyword(String keyword);

    void onCityToggled(boolean isOpen);

}
