/*
 * Holds the splash screens as the server sends them: each item carries an id, a weight, a validity
 * window, its image and a redirect URL.
 */
package com.didi.soda.customer.rpc.entity;

import java.util.List;

/**
 * The splash screens the server offers.
 */
public class OpenScreenEntity implements IEntity {

    public List<OpenScreenItemEntity> list;

    public static class OpenScreenItemEntity implements IEntity {
        public String id;
        public int weight;
        public long effectiveTimeFrom;
        public long effectiveTimeTo;
        public String imageUrl;
        public String imagePath;
        public String redirectUrl;
        public int isExclusive;
    }
}
