package com.didichuxing.bigdata.dp.locsdk;

import java.util.ArrayList;
import java.util.List;

/** A location service answer: its candidate positions. */
public class LocationServiceResponse {
    public List<location_info_t> locations = new ArrayList<location_info_t>();
}
