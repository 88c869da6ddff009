package com.didichuxing.bigdata.dp.locsdk;

import com.didi.hotpatch.Hack;

import java.io.Serializable;

/**
 * Enums serialize by constant name, so renaming one breaks reading previously stored values.
 */
enum CellTypeEnum implements Serializable {
    unknown,
    gsm,
    cdma,
    _3g,
    lte;

    CellTypeEnum() {
        // Never runs; keeps a reference to the hotpatch class.
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
                ;
            }
        }

    }
}
