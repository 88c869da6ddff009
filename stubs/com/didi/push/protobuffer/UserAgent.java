// Stand-in for the long-connection protocol's generated client description (Wire 1.x output).
package com.didi.push.protobuffer;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.STRING;

/**
 * Unlike Wire 1.x output, this stub overrides neither equals nor hashCode, so fields are not
 * compared, and its Builder has no copy constructor taking a UserAgent.
 */
public final class UserAgent extends Message {
    @ProtoField(tag = 1, type = STRING)
    public final String os_type;
    @ProtoField(tag = 2, type = STRING)
    public final String os_ver;
    @ProtoField(tag = 3, type = STRING)
    public final String model;
    @ProtoField(tag = 4, type = STRING)
    public final String client_ver;
    @ProtoField(tag = 5, type = STRING)
    public final String network;
    @ProtoField(tag = 6, type = STRING)
    public final String location;
    @ProtoField(tag = 7, type = STRING)
    public final String carrier_operator;

    private UserAgent(Builder builder) {
        os_type = builder.os_type;
        os_ver = builder.os_ver;
        model = builder.model;
        client_ver = builder.client_ver;
        network = builder.network;
        location = builder.location;
        carrier_operator = builder.carrier_operator;
        setBuilder(builder);
    }

    public static final class Builder extends Message.Builder<UserAgent> {
        public String os_type;
        public String os_ver;
        public String model;
        public String client_ver;
        public String network;
        public String location;
        public String carrier_operator;

        public Builder os_type(String v) { os_type = v; return this; }

        public Builder os_ver(String v) { os_ver = v; return this; }

        public Builder model(String v) { model = v; return this; }

        public Builder client_ver(String v) { client_ver = v; return this; }

        public Builder network(String v) { network = v; return this; }

        public Builder location(String v) { location = v; return this; }

        public Builder carrier_operator(String v) { carrier_operator = v; return this; }

        @Override
        public UserAgent build() {
            return new UserAgent(this);
        }
    }
}
