/*
 * Pairs a city's display name with its numeric id; both are set once in the constructor and only
 * read afterwards.
 */
package com.didi.sdk.map.mapbusiness.departure.model;

public class DepartureCityModel {

    private String cityName;
    private int cityId;

    public DepartureCityModel(String cityName, int cityId) {
        this.cityName = cityName;
        this.cityId = cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public int getCityId() {
        return cityId;
    }
}
