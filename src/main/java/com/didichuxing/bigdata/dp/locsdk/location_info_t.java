package com.didichuxing.bigdata.dp.locsdk;

/** One candidate position of a location service answer, in GCJ-02. */
public class location_info_t {
    public double lon_gcj;
    public double lat_gcj;
    public double confidence;
}
