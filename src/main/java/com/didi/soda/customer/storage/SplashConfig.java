package com.didi.soda.customer.storage;

import java.io.Serializable;
import java.util.List;

/**
 * The splash screens kept on the device and the time one was last shown.
 */
public class SplashConfig implements Serializable {

    public List<SplashConfigItem> items;

    public long lastShowTime;

    public static class SplashConfigItem implements Serializable, Comparable<SplashConfigItem> {

        public String id;

        public int weight;

        public long effectiveTimeFrom;

        public long effectiveTimeTo;

        public String imageUrl;

        public String jumpScheme;

        public int isExclusive;

        /**
         * 1 once shown in the current round, 0 before.
         */
        public int shownFlag;

        /**
         * 1 once the image is downloaded to imagePath, 0 before.
         */
        public int cachedFlag;

        public String imagePath;

        /**
         * Higher weight first.
         */
        @Override
        public int compareTo(SplashConfigItem other) {
            return Integer.compare(other.weight, weight);
        }
    }
}
