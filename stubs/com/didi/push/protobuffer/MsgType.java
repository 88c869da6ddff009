// Stand-in for the long-connection protocol's generated message types (Wire 1.x output; the .proto is not
// in the tree): the type codes the client reads.
package com.didi.push.protobuffer;

import com.squareup.wire.ProtoEnum;

public enum MsgType implements ProtoEnum {
    kMsgTypeConnSvrHeartbeatRsp(2),
    kMsgTypeAppPushMessageReq(256),
    kMsgTypeCdntSvrDownReq(512);

    private final int value;

    MsgType(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }
}
