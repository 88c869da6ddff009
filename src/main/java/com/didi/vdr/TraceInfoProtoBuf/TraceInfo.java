/*
 * Wire message for a whole trace upload: a repeated list of GPSTraceInfo fixes and a repeated list
 * of SensorDataInfo batches, both filled through the nested Builder. equals compares both lists in
 * order, and hashCode combines their hashes with factor 37, keeping the result in the field
 * inherited from Message.
 */
package com.didi.vdr.TraceInfoProtoBuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.List;

/**
 * The GPS fixes and sensor batches of a VDR trace upload (Wire message).
 */
public final class TraceInfo extends Message {
    /**
     * Tags 1 and 2 are the protobuf field numbers; messageType tells Wire which message each list
     * element decodes to.
     */
    @ProtoField(tag = 1, label = Message.Label.REPEATED, messageType = GPSTraceInfo.class)
    public final List<GPSTraceInfo> mGpsTraceList;
    @ProtoField(tag = 2, label = Message.Label.REPEATED, messageType = SensorDataInfo.class)
    public final List<SensorDataInfo> mSensorDataInfoList;

    private TraceInfo(Builder builder) {
        // Both builder lists are passed through immutableCopyOf before they are stored.
        this.mGpsTraceList = immutableCopyOf(builder.mGpsTraceList);
        this.mSensorDataInfoList = immutableCopyOf(builder.mSensorDataInfoList);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof TraceInfo)) {
            return false;
        }
        TraceInfo o = (TraceInfo) other;
        return equals(mGpsTraceList, o.mGpsTraceList)
                && equals(mSensorDataInfoList, o.mSensorDataInfoList);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            // A null list counts as 1, like an empty list, so two null lists and two empty lists
            // both give 1 * 37 + 1 = 38.
            result = mGpsTraceList != null ? mGpsTraceList.hashCode() : 1;
            result = result * 37 + (mSensorDataInfoList != null ? mSensorDataInfoList.hashCode() : 1);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<TraceInfo> {
        public List<GPSTraceInfo> mGpsTraceList;
        public List<SensorDataInfo> mSensorDataInfoList;

        public Builder() {
        }

        /**
         * Both list setters pass their argument through checkForNulls before storing it, then
         * return this for chaining.
         */
        public Builder mGpsTraceList(List<GPSTraceInfo> mGpsTraceList) {
            this.mGpsTraceList = checkForNulls(mGpsTraceList);
            return this;
        }

        public Builder mSensorDataInfoList(List<SensorDataInfo> mSensorDataInfoList) {
            this.mSensorDataInfoList = checkForNulls(mSensorDataInfoList);
            return this;
        }

        @Override
        public TraceInfo build() {
            return new TraceInfo(this);
        }
    }
}
