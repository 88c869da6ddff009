package com.didi.map.config;

import com.didi.map.core.ResourceProvider;
import com.didi.map.mapsdk.R;

public abstract class IconResources implements ResourceProvider {

    /**
     * Names not listed come back unchanged. The two arrow textures lose their ".png" suffix. A
     * null name throws NullPointerException.
     */
    public static final String resolveIconFile(final String s) {
        String s2;
        if (s.equals("NationalHighway.png")) {
            s2 = "national_highway.png";
        } else if (s.equals("ProvinceHighway.png")) {
            s2 = "province_highway.png";
        } else if (s.equals("National.png")) {
            s2 = "national.png";
        } else if (s.equals("Province.png")) {
            s2 = "province.png";
        } else if (s.equals("color_arrow_texture.png")) {
            s2 = "color_arrow_texture";
        } else if (s.equals("color_texture_cap.png")) {
            s2 = "color_texture_cap.png";
        } else if (s.equals("route_arrow_texture.png")) {
            s2 = "route_arrow_texture";
        } else if (s.equals("subway_station.png")) {
            s2 = "subway_station.png";
        } else if (s.equals("512.png")) {
            s2 = "512.png";
        } else if (s.equals("513.png")) {
            s2 = "513.png";
        } else if (s.equals("514.png")) {
            s2 = "514.png";
        } else if (s.equals("515.png")) {
            s2 = "515.png";
        } else if (s.equals("516.png")) {
            s2 = "516.png";
        } else if (s.equals("517.png")) {
            s2 = "517.png";
        } else if (s.equals("518.png")) {
            s2 = "518.png";
        } else if (s.equals("519.png")) {
            s2 = "519.png";
        } else if (s.equals("520.png")) {
            s2 = "520.png";
        } else if (s.equals("521.png")) {
            s2 = "521.png";
        } else if (s.equals("navi_location_compass.png")) {
            s2 = "navi_location_compass_nav.png";
        } else {
            s2 = s;
        }
        return s2;
    }

    /**
     * Returns -1 for any name without a bundled drawable. "530.png" has a drawable here although
     * resolveIconFile does not list it.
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
        if (s.equals("530.png")) {
            return R.drawable.subway_530;
        }
        return -1;
    }

}
