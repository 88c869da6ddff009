/*
 * Holds one reason row, a tag, a description and a type, and is Parcelable so rows can go into
 * parcels. TYPE_NORMAL and TYPE_ERROR are the two type values named here. The parcel stores tag,
 * desc and type in that order and reads them back in the same order.
 */
package com.didi.one.login.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One row of the reasons the server gives when an account can't be cancelled.
 */
public class UserWithdrawContent implements Parcelable {
    /**
     * type holds one of these, but nothing here checks it, so any other number passes through the
     * parcel unchanged.
     */
    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_ERROR = 1;

    private String tag;
    private String desc;
    private int type;

    public UserWithdrawContent(String tag, String desc, int type) {
        this.tag = tag;
        this.desc = desc;
        this.type = type;
    }

    /**
     * Reads in the order writeToParcel writes: two strings, then the int.
     */
    protected UserWithdrawContent(Parcel in) {
        tag = in.readString();
        desc = in.readString();
        type = in.readInt();
    }

    public String getTag() { return tag; }
    public String getDesc() { return desc; }
    public int getType() { return type; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(tag);
        dest.writeString(desc);
        dest.writeInt(type);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * createFromParcel delegates to the parcel constructor.
     */
    public static final Creator<UserWithdrawContent> CREATOR = new Creator<UserWithdrawContent>() {
        @Override
        public UserWithdrawContent createFromParcel(Parcel in) {
            return new UserWithdrawContent(in);
        }

        @Override
        public UserWithdrawContent[] newArray(int size) {
            return new UserWithdrawContent[size];
        }
    };
}
