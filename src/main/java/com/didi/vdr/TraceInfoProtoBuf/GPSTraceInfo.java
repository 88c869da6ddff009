/*
 * Wire message for one GPS fix. A caller fills the nested Builder and calls build(); the private
 * constructor copies each of the twelve builder fields unchanged. equals compares all twelve
 * fields, and hashCode combines them with factor 37 and keeps the result in the hashCode field
 * inherited from Message. Every field is boxed, so a field that was never set stays null.
 */
package com.didi.vdr.TraceInfoProtoBuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;


/**
 * One GPS fix of a VDR trace (Wire message).
 */
public final class GPSTraceInfo extends Message {
    /**
     * Tags 1 to 12 are the protobuf field numbers written on the wire; changing or reusing one
     * stops already encoded data from decoding into the same fields.
     */
    @ProtoField(tag = 1, type = Message.Datatype.DOUBLE)
    public final Double mLon;
    @ProtoField(tag = 2, type = Message.Datatype.DOUBLE)
    public final Double mLat;
    @ProtoField(tag = 3, type = Message.Datatype.DOUBLE)
    public final Double mAltitude;
    /**
     * mAccuracy, mSpeed and mBearing are FLOAT, which protobuf encodes as fixed 32-bit values,
     * unlike the 64-bit DOUBLE position fields above.
     */
    @ProtoField(tag = 4, type = Message.Datatype.FLOAT)
    public final Float mAccuracy;
    @ProtoField(tag = 5, type = Message.Datatype.FLOAT)
    public final Float mSpeed;
    @ProtoField(tag = 6, type = Message.Datatype.FLOAT)
    public final Float mBearing;
    /**
     * These four counts are INT32; protobuf writes a negative int32 as a ten-byte varint, so they
     * stay small on the wire only while they are non-negative.
     */
    @ProtoField(tag = 7, type = Message.Datatype.INT32)
    public final Integer mHasAlmanacNumber;
    @ProtoField(tag = 8, type = Message.Datatype.INT32)
    public final Integer mHasEphemerisNumber;
    @ProtoField(tag = 9, type = Message.Datatype.INT32)
    public final Integer mSatelliteNumber;
    @ProtoField(tag = 10, type = Message.Datatype.INT32)
    public final Integer mUseInFixNumber;
    /**
     * Both timestamps are INT64 and are compared and hashed like any other field; their order in
     * hashCode means that swapping their values changes the hash.
     */
    @ProtoField(tag = 11, type = Message.Datatype.INT64)
    public final Long mTimeStamp;
    @ProtoField(tag = 12, type = Message.Datatype.INT64)
    public final Long mLocalTimeStamp;

    /**
     * Only Builder.build() reaches this constructor. No defaults are filled in, so a null in the
     * builder stays null in the message.
     */
    private GPSTraceInfo(Builder builder) {
        this.mLon = builder.mLon;
        this.mLat = builder.mLat;
        this.mAltitude = builder.mAltitude;
        this.mAccuracy = builder.mAccuracy;
        this.mSpeed = builder.mSpeed;
        this.mBearing = builder.mBearing;
        this.mHasAlmanacNumber = builder.mHasAlmanacNumber;
        this.mHasEphemerisNumber = builder.mHasEphemerisNumber;
        this.mSatelliteNumber = builder.mSatelliteNumber;
        this.mUseInFixNumber = builder.mUseInFixNumber;
        this.mTimeStamp = builder.mTimeStamp;
        this.mLocalTimeStamp = builder.mLocalTimeStamp;
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        // Identity short-cut before comparing fields.
        if (other == this) {
            return true;
        }
        // instanceof also turns away null, so equals(null) returns false.
        if (!(other instanceof GPSTraceInfo)) {
            return false;
        }
        GPSTraceInfo o = (GPSTraceInfo) other;
        // All twelve pairs must match, and each is compared with the two-argument equals inherited
        // from Message.
        return equals(mLon, o.mLon)
                && equals(mLat, o.mLat)
                && equals(mAltitude, o.mAltitude)
                && equals(mAccuracy, o.mAccuracy)
                && equals(mSpeed, o.mSpeed)
                && equals(mBearing, o.mBearing)
                && equals(mHasAlmanacNumber, o.mHasAlmanacNumber)
                && equals(mHasEphemerisNumber, o.mHasEphemerisNumber)
                && equals(mSatelliteNumber, o.mSatelliteNumber)
                && equals(mUseInFixNumber, o.mUseInFixNumber)
                && equals(mTimeStamp, o.mTimeStamp)
                && equals(mLocalTimeStamp, o.mLocalTimeStamp);
    }

    @Override
    public int hashCode() {
        // A stored 0 is read as "not yet computed", so a fix whose hash really is 0, such as one
        // with every field null, is worked out again on each call.
        int result = hashCode;
        if (result == 0) {
            // Each step multiplies by 37 and adds the next field's hash, with int overflow
            // wrapping silently. With only mTimeStamp set to 5L, the result is 5 * 37 = 185; with
            // only mLocalTimeStamp set to 5L, it is 5. Double.hashCode separates 0.0 (hash 0) from
            // -0.0 (hash -2147483648).
            result = mLon != null ? mLon.hashCode() : 0;
            result = result * 37 + (mLat != null ? mLat.hashCode() : 0);
            result = result * 37 + (mAltitude != null ? mAltitude.hashCode() : 0);
            result = result * 37 + (mAccuracy != null ? mAccuracy.hashCode() : 0);
            result = result * 37 + (mSpeed != null ? mSpeed.hashCode() : 0);
            result = result * 37 + (mBearing != null ? mBearing.hashCode() : 0);
            result = result * 37 + (mHasAlmanacNumber != null ? mHasAlmanacNumber.hashCode() : 0);
            result = result * 37 + (mHasEphemerisNumber != null ? mHasEphemerisNumber.hashCode() : 0);
            result = result * 37 + (mSatelliteNumber != null ? mSatelliteNumber.hashCode() : 0);
            result = result * 37 + (mUseInFixNumber != null ? mUseInFixNumber.hashCode() : 0);
            result = result * 37 + (mTimeStamp != null ? mTimeStamp.hashCode() : 0);
            result = result * 37 + (mLocalTimeStamp != null ? mLocalTimeStamp.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    /**
     * Mutable builder with public fields and chaining setters. build() checks no field, so a
     * message with every field null can be built, and each call to build() returns a new message.
     */
    public static final class Builder extends Message.Builder<GPSTraceInfo> {
        public Double mLon;
        public Double mLat;
        public Double mAltitude;
        public Float mAccuracy;
        public Float mSpeed;
        public Float mBearing;
        public Integer mHasAlmanacNumber;
        public Integer mHasEphemerisNumber;
        public Integer mSatelliteNumber;
        public Integer mUseInFixNumber;
        public Long mTimeStamp;
        public Long mLocalTimeStamp;

        /**
         * Every field starts out null.
         */
        public Builder() {
        }

        /**
         * Each setter stores the given reference and returns this for chaining; passing null
         * clears the field.
         */
        public Builder mLon(Double mLon) {
            this.mLon = mLon;
            return this;
        }

        public Builder mLat(Double mLat) {
            this.mLat = mLat;
            return this;
        }

        public Builder mAltitude(Double mAltitude) {
            this.mAltitude = mAltitude;
            return this;
        }

        public Builder mAccuracy(Float mAccuracy) {
            this.mAccuracy = mAccuracy;
            return this;
        }

        public Builder mSpeed(Float mSpeed) {
            this.mSpeed = mSpeed;
            return this;
        }

        public Builder mBearing(Float mBearing) {
            this.mBearing = mBearing;
            return this;
        }

        public Builder mHasAlmanacNumber(Integer mHasAlmanacNumber) {
            this.mHasAlmanacNumber = mHasAlmanacNumber;
            return this;
        }

        public Builder mHasEphemerisNumber(Integer mHasEphemerisNumber) {
            this.mHasEphemerisNumber = mHasEphemerisNumber;
            return this;
        }

        public Builder mSatelliteNumber(Integer mSatelliteNumber) {
            this.mSatelliteNumber = mSatelliteNumber;
            return this;
        }

        public Builder mUseInFixNumber(Integer mUseInFixNumber) {
            this.mUseInFixNumber = mUseInFixNumber;
            return this;
        }

        /**
         * The builder keeps the two timestamps apart, as the message does.
         */
        public Builder mTimeStamp(Long mTimeStamp) {
            this.mTimeStamp = mTimeStamp;
            return this;
        }

        public Builder mLocalTimeStamp(Long mLocalTimeStamp) {
            this.mLocalTimeStamp = mLocalTimeStamp;
            return this;
        }

        /**
         * Builds from the builder's current values, so a later setter call affects only messages
         * built after it.
         */
        @Override
        public GPSTraceInfo build() {
            return new GPSTraceInfo(this);
        }
    }
}
