/*
 * Translates icon names into asset file names and into drawable resource IDs. Both lookups use
 * exact string matches in a fixed chain of comparisons. resolveIconFile passes unmatched names
 * through unchanged, while drawableIdFor reports an unmatched name as -1.
 */
package com.didi.map.config;

import com.didi.map.core.ResourceProvider;
import com.didi.map.mapsdk.R;

public abstract class IconResources implements ResourceProvider {

    /**
     * Matching is exact and case-sensitive, and a null name throws NullPointerException at the
     * first name.equals. For example, "NationalHighway.png" becomes "national_highway.png", and
     * "navi_location_compass.png" becomes "navi_location_compass_nav.png".
     */
    public static final String resolveIconFile(final String name) {
        String fileName;
        if (name.equals("NationalHighway.png")) {
            fileName = "national_highway.png";
        } else if (name.equals("ProvinceHighway.png")) {
            fileName = "province_highway.png";
        } else if (name.equals("National.png")) {
            fileName = "national.png";
        } else if (name.equals("Province.png")) {
            fileName = "province.png";
        } else if (name.equals("color_arrow_texture.png")) {
            fileName = "color_arrow_texture";
        } else if (name.equals("color_texture_cap.png")) {
            fileName = "color_texture_cap.png";
        } else if (name.equals("route_arrow_texture.png")) {
            fileName = "route_arrow_texture";
        } else if (name.equals("subway_station.png")) {
            fileName = "subway_station.png";
        } else if (name.equals("512.png")) {
            fileName = "512.png";
        } else if (name.equals("513.png")) {
            fileName = "513.png";
        } else if (name.equals("514.png")) {
            fileName = "514.png";
        } else if (name.equals("515.png")) {
            fileName = "515.png";
        } else if (name.equals("516.png")) {
            fileName = "516.png";
        } else if (name.equals("517.png")) {
            fileName = "517.png";
        } else if (name.equals("518.png")) {
            fileName = "518.png";
        } else if (name.equals("519.png")) {
            fileName = "519.png";
        } else if (name.equals("520.png")) {
            fileName = "520.png";
        } else if (name.equals("521.png")) {
            fileName = "521.png";
        } else if (name.equals("navi_location_compass.png")) {
            fileName = "navi_location_compass_nav.png";
        } else {
            // Any other name, such as "foo.png", is returned unchanged.
            fileName = name;
        }
        return fileName;
    }

    /**
     * Returns the drawable resource ID for a fixed set of names, or -1 when none matches. Callers
     * must test for -1 before using the result, and a null s throws NullPointerException.
     */
    public static final int drawableIdFor(final String s) {
        if (s.equals("subway_station.png")) {
            return R.drawable.subway_station;
        }
        if (s.equals("512.png")) {
            return R.drawable.subway_512;
        }
        if (s.equals("513.png")) {
            return R.drawable.subway_513;
        }
        if (s.equals("514.png")) {
            return R.drawable.subway_514;
        }
        if (s.equals("515.png")) {
            return R.drawable.subway_515;
        }
        if (s.equals("516.png")) {
            return R.drawable.subway_516;
        }
        if (s.equals("517.png")) {
            return R.drawable.subway_517;
        }
        if (s.equals("518.png")) {
            return R.drawable.subway_518;
        }
        if (s.equals("519.png")) {
            return R.drawable.subway_519;
        }
        if (s.equals("520.png")) {
            return R.drawable.subway_520;
        }
        if (s.equals("521.png")) {
            return R.drawable.subway_521;
        }
        // 530.png is matched here, but resolveIconFile has no branch for it and returns it
        // unchanged.
        if (s.equals("530.png")) {
            return R.drawable.subway_530;
        }
        return -1;
    }

}
