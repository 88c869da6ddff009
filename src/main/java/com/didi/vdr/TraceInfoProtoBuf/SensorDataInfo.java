/*
 * Wire message for one batch of sensor samples: a start timestamp and a repeated list of the
 * nested SensorData message. Both the outer and the nested class are built the same way: fill a
 * Builder, call build(), and the private constructor copies its values. Each has equals over all
 * its fields and a hashCode that combines them with factor 37 and keeps the result in the field
 * inherited from Message.
 */
package com.didi.vdr.TraceInfoProtoBuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.List;

/**
 * A batch of sensor samples of a VDR trace, from its start time on (Wire message).
 */
public final class SensorDataInfo extends Message {
    /**
     * Tag 1, a 64-bit protobuf integer, is the batch's start time.
     */
    @ProtoField(tag = 1, type = Message.Datatype.INT64)
    public final Long mTimeStamp;
    /**
     * REPEATED with messageType SensorData.class tells Wire to decode each element as a
     * SensorData, so the field is a list rather than a single value.
     */
    @ProtoField(tag = 2, label = Message.Label.REPEATED, messageType = SensorData.class)
    public final List<SensorData> mSensorDataList;

    private SensorDataInfo(Builder builder) {
        this.mTimeStamp = builder.mTimeStamp;
        // Unlike mTimeStamp, the list is not assigned directly but passed through the Wire helper
        // immutableCopyOf.
        this.mSensorDataList = immutableCopyOf(builder.mSensorDataList);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof SensorDataInfo)) {
            return false;
        }
        SensorDataInfo o = (SensorDataInfo) other;
        // List equality compares the elements pair by pair in order, using SensorData.equals, so
        // the same samples in a different order make the batches unequal.
        return equals(mTimeStamp, o.mTimeStamp)
                && equals(mSensorDataList, o.mSensorDataList);
    }

    @Override
    public int hashCode() {
        // A stored 0 means "not yet computed", so a hash that works out to 0 is worked out again
        // on each call.
        int result = hashCode;
        if (result == 0) {
            result = mTimeStamp != null ? mTimeStamp.hashCode() : 0;
            // A null list adds 1, the same as an empty list, whose hashCode the List contract
            // fixes at 1. With mTimeStamp 5L and either kind of list, the result is 5 * 37 + 1 =
            // 186; with both fields null, it is 1.
            result = result * 37 + (mSensorDataList != null ? mSensorDataList.hashCode() : 1);
            hashCode = result;
        }
        return result;
    }

    /**
     * Builder for the batch; build() checks no field and returns a new message on each call.
     */
    public static final class Builder extends Message.Builder<SensorDataInfo> {
        public Long mTimeStamp;
        public List<SensorData> mSensorDataList;

        public Builder() {
        }

        public Builder mTimeStamp(Long mTimeStamp) {
            this.mTimeStamp = mTimeStamp;
            return this;
        }

        /**
         * The list goes through checkForNulls from the Wire builder before it is stored, and the
         * constructor later passes it to immutableCopyOf.
         */
        public Builder mSensorDataList(List<SensorData> mSensorDataList) {
            this.mSensorDataList = checkForNulls(mSensorDataList);
            return this;
        }

        @Override
        public SensorDataInfo build() {
            return new SensorDataInfo(this);
        }
    }

    /**
     * One sensor sample: type (0 accelerometer, 1 gyroscope, 2 pressure), axes, and the sensor and local time gaps packed in 16 bits each.
     */
    public static final class SensorData extends Message {
        /**
         * Five fields with tags 1 to 5: an INT32 type, three FLOAT axes, and an INT32 time value.
         */
        @ProtoField(tag = 1, type = Message.Datatype.INT32)
        public final Integer mSensorType;
        @ProtoField(tag = 2, type = Message.Datatype.FLOAT)
        public final Float mXaxis;
        @ProtoField(tag = 3, type = Message.Datatype.FLOAT)
        public final Float mYaxis;
        @ProtoField(tag = 4, type = Message.Datatype.FLOAT)
        public final Float mZaxis;
        @ProtoField(tag = 5, type = Message.Datatype.INT32)
        public final Integer mTimeDt;

        /**
         * Reached only through SensorData.Builder.build(); it copies the five values unchanged,
         * nulls included.
         */
        private SensorData(Builder builder) {
            this.mSensorType = builder.mSensorType;
            this.mXaxis = builder.mXaxis;
            this.mYaxis = builder.mYaxis;
            this.mZaxis = builder.mZaxis;
            this.mTimeDt = builder.mTimeDt;
            setBuilder(builder);
        }

        @Override
        public boolean equals(Object other) {
            if (other == this) {
                return true;
            }
            if (!(other instanceof SensorData)) {
                return false;
            }
            SensorData o = (SensorData) other;
            // All five fields must match; the float axes are compared as boxed values.
            return equals(mSensorType, o.mSensorType)
                    && equals(mXaxis, o.mXaxis)
                    && equals(mYaxis, o.mYaxis)
                    && equals(mZaxis, o.mZaxis)
                    && equals(mTimeDt, o.mTimeDt);
        }

        @Override
        public int hashCode() {
            // A stored 0 means "not yet computed", as in the outer class.
            int result = hashCode;
            if (result == 0) {
                // With only mSensorType set to 1, the result is 1 multiplied by 37 four times,
                // that is 37^4 = 1874161. With all five fields null it is 0, and it is worked out
                // again on each call.
                result = mSensorType != null ? mSensorType.hashCode() : 0;
                result = result * 37 + (mXaxis != null ? mXaxis.hashCode() : 0);
                result = result * 37 + (mYaxis != null ? mYaxis.hashCode() : 0);
                result = result * 37 + (mZaxis != null ? mZaxis.hashCode() : 0);
                result = result * 37 + (mTimeDt != null ? mTimeDt.hashCode() : 0);
                hashCode = result;
            }
            return result;
        }

        /**
         * Mutable builder for one sample; its fields start null and build() checks none of them.
         */
        public static final class Builder extends Message.Builder<SensorData> {
            public Integer mSensorType;
            public Float mXaxis;
            public Float mYaxis;
            public Float mZaxis;
            public Integer mTimeDt;

            public Builder() {
            }

            /**
             * Each setter stores its argument and returns this, so calls can be chained before
             * build().
             */
            public Builder mSensorType(Integer mSensorType) {
                this.mSensorType = mSensorType;
                return this;
            }

            public Builder mXaxis(Float mXaxis) {
                this.mXaxis = mXaxis;
                return this;
            }

            public Builder mYaxis(Float mYaxis) {
                this.mYaxis = mYaxis;
                return this;
            }

            public Builder mZaxis(Float mZaxis) {
                this.mZaxis = mZaxis;
                return this;
            }

            /**
             * mTimeDt is stored as a single boxed Integer, like the other setters' values.
             */
            public Builder mTimeDt(Integer mTimeDt) {
                this.mTimeDt = mTimeDt;
                return this;
            }

            @Override
            public SensorData build() {
                return new SensorData(this);
            }
        }
    }

}
