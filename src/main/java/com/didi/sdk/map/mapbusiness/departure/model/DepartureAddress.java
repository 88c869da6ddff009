/*
 * Holds one resolved departure: the address, the language it was looked up in, a special-list
 * string, and two flags saying whether it is a level-1 or level-2 recommended point. Everything
 * except the force-absorb flag is set in the constructor.
 */
package com.didi.sdk.map.mapbusiness.departure.model;

import com.didi.sdk.address.address.entity.Address;

/**
 * The departure address the pin resolved to, in the language it was looked up in, and whether it
 * is a level-1 (cross) or level-2 (sub) recommended point.
 */
public class DepartureAddress {

    private Address address;
    private boolean crossRecommendPoi;
    private boolean subRecommendPoi;
    private String language;
    private String specialList;
    /**
     * Defaults to false; only setIsForceAbsorbAddr changes it.
     */
    private boolean forceAbsorbAddr;

    public DepartureAddress(Address address, boolean crossRecommendPoi, boolean subRecommendPoi, String language,
                            String specialList) {
        this.address = address;
        this.crossRecommendPoi = crossRecommendPoi;
        this.subRecommendPoi = subRecommendPoi;
        this.language = language;
        this.specialList = specialList;
    }

    public Address getAddress() {
        return address;
    }

    public String getLanguage() {
        return language;
    }

    public boolean isCrossRecommendPoi() {
        return crossRecommendPoi;
    }

    public boolean isSubRecommendPoi() {
        return subRecommendPoi;
    }

    /**
     * True when either level flag is set.
     */
    public boolean isRecommendPoi() {
        return crossRecommendPoi || subRecommendPoi;
    }

    /**
     * Returns null rather than throwing when no address was given.
     */
    public String getDepartureDisplayName() {
        return address == null ? null : address.getDisplayName();
    }

    public void setIsForceAbsorbAddr(boolean forceAbsorbAddr) {
        this.forceAbsorbAddr = forceAbsorbAddr;
    }
}
