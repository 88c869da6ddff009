/*
 * Holds the hybrid engine's start settings, copied from a Builder at build(). The extra-attribute
 * map is copied, so later addExtraAttr calls on the same builder leave an already built config
 * unchanged.
 */
package com.didi.onehybrid;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the hybrid engine's start settings.
 */
public class FusionInitConfig {

    private final Map<String, Object> extraAttrs;
    private final String phone;
    private final int cityId;
    private final String appKey;
    private final BusinessAgent businessAgent;

    private FusionInitConfig(Builder builder) {
        extraAttrs = new HashMap<>(builder.extraAttrs);
        phone = builder.phone;
        cityId = builder.cityId;
        appKey = builder.appKey;
        businessAgent = builder.businessAgent;
    }

    public Object getExtraAttr(String key) {
        return extraAttrs.get(key);
    }

    public String getPhone() {
        return phone;
    }

    public int getCityId() {
        return cityId;
    }

    public String getAppKey() {
        return appKey;
    }

    public BusinessAgent getBusinessAgent() {
        return businessAgent;
    }

    public static class Builder {
        private final Map<String, Object> extraAttrs = new HashMap<>();
        private String phone;
        private int cityId;
        private String appKey;
        private BusinessAgent businessAgent;

        public Builder addExtraAttr(String key, Object value) {
            extraAttrs.put(key, value);
            return this;
        }

        public Builder setPhone(String phone) {
            this.phone = phone;
            return this;
        }

        public Builder setCityId(int cityId) {
            this.cityId = cityId;
            return this;
        }

        public Builder setAppKey(String appKey) {
            this.appKey = appKey;
            return this;
        }

        public Builder setBusinessAgent(BusinessAgent businessAgent) {
            this.businessAgent = businessAgent;
            return this;
        }

        public FusionInitConfig build() {
            return new FusionInitConfig(this);
        }
    }
}
