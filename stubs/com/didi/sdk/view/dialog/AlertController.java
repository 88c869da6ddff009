// Stand-in for the maker's common Android SDK: the icons an alert dialog shows.
package com.didi.sdk.view.dialog;

public class AlertController {
    public enum IconType {
        INFO, RIGHT
    }
}
