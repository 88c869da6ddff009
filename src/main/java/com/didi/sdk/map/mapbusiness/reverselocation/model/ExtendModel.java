/*
 * Gson model for the extends part of a reverse-geocoding answer, carrying only the speciallist
 * string under its JSON name.
 */
package com.didi.sdk.map.mapbusiness.reverselocation.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The "extends" part of a reverse-geocoding answer.
 */
public class ExtendModel implements Serializable {

    @SerializedName("speciallist")
    public String speciallist;

    @Override
    public String toString() {
        return "ExtendModel{speciallist='" + speciallist + "'}";
    }
}
