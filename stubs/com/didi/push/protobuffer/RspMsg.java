// Stand-in for the long-connection protocol's generated heartbeat answer (Wire 1.x output).
package com.didi.push.protobuffer;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.INT32;

/**
 * Unlike Wire 1.x output, this stub overrides neither equals nor hashCode.
 */
public final class RspMsg extends Message {
    public static final Integer DEFAULT_RSP_CODE = 0;

    @ProtoField(tag = 1, type = INT32)
    public final Integer rsp_code;

    private RspMsg(Builder builder) {
        this.rsp_code = builder.rsp_code;
        setBuilder(builder);
    }

    public static final class Builder extends Message.Builder<RspMsg> {
        public Integer rsp_code;

        public Builder rsp_code(Integer rsp_code) {
            this.rsp_code = rsp_code;
            return this;
        }

        @Override
        public RspMsg build() {
            return new RspMsg(this);
        }
    }
}
