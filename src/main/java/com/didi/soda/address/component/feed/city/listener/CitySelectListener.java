package com.didi.soda.address.component.feed.city.listener;

public interface CitySelectListener {

    void onCitySelected(String cityId);

    /**
     * Called with true when the city picker opens and false when it closes.
     */
    void onCityToggled(boolean isOpen);

}
