package com.didi.nova.assembly.web.config;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;

/**
 * What a web page or web activity opens: the url, its query params, the title and the title bar
 * settings. Travels under "WebPage.Key.WebConfig".
 */
public class WebConfig implements Parcelable {

    public String url;
    public String title;
    /** Shown while the page has no title of its own; set by the activity host. */
    public String defaultTitle;
    public HashMap<String, String> params;
    public boolean refreshable;
    /** Title bar of a web page in the page stack. */
    public boolean showTitleBar = true;
    /** Title bar of a web activity. */
    public boolean titleBarVisible;
    public boolean inActivity;
    /** Storage, geolocation and file access for the page. */
    public boolean enableWebFeatures;
    /** The app's name from the business agent in the user agent. */
    public boolean enableWebExtras;
    /** Sent as the body of a POST to url when set (the pay SDK's sign and card pages). */
    public String postData;

    public WebConfig() {
    }

    protected WebConfig(Parcel in) {
        url = in.readString();
        title = in.readString();
        defaultTitle = in.readString();
        params = (HashMap<String, String>) in.readSerializable();
        refreshable = in.readByte() != 0;
        showTitleBar = in.readByte() != 0;
        titleBarVisible = in.readByte() != 0;
        inActivity = in.readByte() != 0;
        enableWebFeatures = in.readByte() != 0;
        enableWebExtras = in.readByte() != 0;
        postData = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeString(title);
        dest.writeString(defaultTitle);
        dest.writeSerializable(params);
        dest.writeByte((byte) (refreshable ? 1 : 0));
        dest.writeByte((byte) (showTitleBar ? 1 : 0));
        dest.writeByte((byte) (titleBarVisible ? 1 : 0));
        dest.writeByte((byte) (inActivity ? 1 : 0));
        dest.writeByte((byte) (enableWebFeatures ? 1 : 0));
        dest.writeByte((byte) (enableWebExtras ? 1 : 0));
        dest.writeString(postData);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<WebConfig> CREATOR = new Creator<WebConfig>() {
        @Override
        public WebConfig createFromParcel(Parcel in) {
            return new WebConfig(in);
        }

        @Override
        public WebConfig[] newArray(int size) {
            return new WebConfig[size];
        }
    };
}
