package com.didichuxing.bigdata.dp.locsdk;

import java.util.Locale;

final class Const {
    private Const() {
    }

    /** The value with the given number of decimals, e.g. (116.3974281, 6) gives "116.397428". */
    static String formatDouble(double value, int decimals) {
        return String.format(Locale.US, "%." + decimals + "f", value);
    }
}
