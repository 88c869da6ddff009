// Stand-in for the native route-guidance engine's SWIG behaviour item struct (com.didi.hawiinav.swig): what happened
// (off the route, arrived, a junction picture to fetch) and its details, filled by the engine.
package com.didi.hawiinav.swig;

public class RGBIInfo_t {
    RGBIKindEnum infoKind = RGBIKindEnum.RGBIKind_None;
    RGBIOutWay_t infoOutWay = new RGBIOutWay_t();
    RGBIArrive_t infoArrive = new RGBIArrive_t();
    RGDIEnlargeMap_t infoDownloadEnlargeMap = new RGDIEnlargeMap_t();

    public RGBIKindEnum getInfoKind() {
        return infoKind;
    }

    public RGBIOutWay_t getInfoOutWay() {
        return infoOutWay;
    }

    public RGBIArrive_t getInfoArrive() {
        return infoArrive;
    }

    public RGDIEnlargeMap_t getInfoDownloadEnlargeMap() {
        return infoDownloadEnlargeMap;
    }
}
