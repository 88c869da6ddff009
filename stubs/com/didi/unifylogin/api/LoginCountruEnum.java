package com.didi.unifylogin.api;

/**
 * Stand-in for the new login kit's countries with their ids.
 */
public enum LoginCountruEnum {
    CHAIN(86), HONGKONG(852), TAIWAN(886);

    private final int countryId;

    LoginCountruEnum(int countryId) {
        this.countryId = countryId;
    }

    public int getCountryId() {
        return countryId;
    }
}
