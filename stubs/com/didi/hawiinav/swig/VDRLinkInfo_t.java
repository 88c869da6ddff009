// Stand-in for the native route-guidance engine's SWIG map-matching link struct (com.didi.hawiinav.swig): the
// planned and the optimal link the car is on, their directions and the car projected on each, filled by the engine.
package com.didi.hawiinav.swig;

import java.math.BigInteger;

public class VDRLinkInfo_t {
    BigInteger plan_linkId = BigInteger.ZERO;
    float plan_direction;
    double plan_proj_lat;
    double plan_proj_lon;
    BigInteger opt_linkId = BigInteger.ZERO;
    float opt_direction;
    double opt_proj_lat;
    double opt_proj_lon;

    public BigInteger getPlan_linkId() {
        return plan_linkId;
    }

    public float getPlan_direction() {
        return plan_direction;
    }

    public double getPlan_proj_lat() {
        return plan_proj_lat;
    }

    public double getPlan_proj_lon() {
        return plan_proj_lon;
    }

    public BigInteger getOpt_linkId() {
        return opt_linkId;
    }

    public float getOpt_direction() {
        return opt_direction;
    }

    public double getOpt_proj_lat() {
        return opt_proj_lat;
    }

    public double getOpt_proj_lon() {
        return opt_proj_lon;
    }
}
