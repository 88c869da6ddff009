/*
 * Holds the trade id and optional WeChat app id sent to the unified cashier, and can be used as
 * either Parcelable or Serializable. UniPayPage turns it into JSON through GsonUtil. writeToParcel
 * and the Parcel constructor use the same field order, outTradeId then wxAppid, and must stay in
 * step.
 */
package com.didi.soda.customer.payment;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class UniPayParam implements Parcelable, Serializable {

    public String outTradeId;

    public String wxAppid;


    /**
     * CREATOR delegates to parseParcel, which calls the Parcel constructor, and to createArray,
     * which allocates an empty array of the requested size.
     */
    public static final Parcelable.Creator<UniPayParam> CREATOR = new Parcelable.Creator<UniPayParam>() {

        @Override
        public UniPayParam createFromParcel(Parcel source) {
            return parseParcel(source);
        }

        @Override
        public UniPayParam[] newArray(int size) {
            return createArray(size);
        }

        public UniPayParam parseParcel(Parcel source) {
            return new UniPayParam(source);
        }


        public UniPayParam[] createArray(int size) {
            return new UniPayParam[size];
        }

    };


    public UniPayParam() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(outTradeId);
        dest.writeString(wxAppid);
    }

    protected UniPayParam(Parcel in) {
        outTradeId = in.readString();
        wxAppid = in.readString();
    }

}
