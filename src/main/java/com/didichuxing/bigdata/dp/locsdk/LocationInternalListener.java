package com.didichuxing.bigdata.dp.locsdk;

/** Provider status inside the SDK: 512 no permission, 768 available, 1024 out of service. */
interface LocationInternalListener {
    void onProviderStatusChanged(String provider, int status);
}
