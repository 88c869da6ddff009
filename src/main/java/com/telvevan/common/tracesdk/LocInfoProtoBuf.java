/*
 * Defines the EnvInfo protobuf message for the Wire runtime. A Builder collects the fields through
 * chained setters, and build makes an immutable EnvInfo from them. The ProtoField annotations give
 * each field's tag and wire type for encoding and decoding.
 */
package com.telvevan.common.tracesdk;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.INT32;
import static com.squareup.wire.Message.Datatype.INT64;

/**
 * The trace SDK's records in the form its Wire 1.x compiler gives; the schema is read from the fields EnvMonitor
 * fills.
 */
public final class LocInfoProtoBuf {
    private LocInfoProtoBuf() {
    }

    /** One environment sample: time, Wi-Fi/GPS/Bluetooth switches, GPS fix interval, light and air pressure. */
    public static final class EnvInfo extends Message {
        /**
         * Tags and types must stay as they are so that bytes already encoded decode the same way.
         * A boxed null means the field is absent.
         */
        @ProtoField(tag = 1, type = INT64)
        public final Long time;
        @ProtoField(tag = 2, type = INT32)
        public final Integer wifi_enabled;
        @ProtoField(tag = 3, type = INT32)
        public final Integer wifi_connected;
        @ProtoField(tag = 4, type = INT32)
        public final Integer gps_enabled;
        /**
         * Stored as INT64, like time, unlike the INT32 switch and sensor fields.
         */
        @ProtoField(tag = 5, type = INT64)
        public final Long gps_fix_interv;
        @ProtoField(tag = 6, type = INT32)
        public final Integer light;
        @ProtoField(tag = 7, type = INT32)
        public final Integer air_pressure;
        @ProtoField(tag = 8, type = INT32)
        public final Integer bluetooth_enabled;

        /**
         * Copies each builder field as it is. No field is required, so an empty builder gives a
         * message with every field null.
         */
        private EnvInfo(Builder builder) {
            time = builder.time;
            wifi_enabled = builder.wifi_enabled;
            wifi_connected = builder.wifi_connected;
            gps_enabled = builder.gps_enabled;
            gps_fix_interv = builder.gps_fix_interv;
            light = builder.light;
            air_pressure = builder.air_pressure;
            bluetooth_enabled = builder.bluetooth_enabled;
            // Hands the builder to Wire's Message base, which carries over the builder's unknown
            // fields.
            setBuilder(builder);
        }

        /**
         * Fields are public, so they can be set directly or through the chained setters. Each
         * build call makes a new EnvInfo from the current values.
         */
        public static final class Builder extends Message.Builder<EnvInfo> {
            public Long time;
            public Integer wifi_enabled;
            public Integer wifi_connected;
            public Integer gps_enabled;
            public Long gps_fix_interv;
            public Integer light;
            public Integer air_pressure;
            public Integer bluetooth_enabled;

            public Builder time(Long v) { time = v; return this; }

            public Builder wifi_enabled(Integer v) { wifi_enabled = v; return this; }

            public Builder wifi_connected(Integer v) { wifi_connected = v; return this; }

            public Builder gps_enabled(Integer v) { gps_enabled = v; return this; }

            public Builder gps_fix_interv(Long v) { gps_fix_interv = v; return this; }

            public Builder light(Integer v) { light = v; return this; }

            public Builder air_pressure(Integer v) { air_pressure = v; return this; }

            public Builder bluetooth_enabled(Integer v) { bluetooth_enabled = v; return this; }

            @Override
            public EnvInfo build() {
                return new EnvInfo(this);
            }
        }
    }
}
