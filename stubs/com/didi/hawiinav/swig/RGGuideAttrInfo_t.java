// Stand-in for the native route-guidance engine's SWIG guide attribute struct (com.didi.hawiinav.swig): highway
// entry or exit and its number.
package com.didi.hawiinav.swig;

public class RGGuideAttrInfo_t {
    RGGuideAttrEnum guideAttr = RGGuideAttrEnum.RG_GUIDE_ATTR_NONE;
    String serialNumber;

    public RGGuideAttrEnum getGuideAttr() {
        return guideAttr;
    }

    public String getSerialNumber() {
        return serialNumber;
    }
}
