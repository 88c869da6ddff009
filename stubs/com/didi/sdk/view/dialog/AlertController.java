/*
 * Stand-in for the common SDK's dialog AlertController (com.didi.sdk.view.dialog): the icon kinds an alert shows.
 */
package com.didi.sdk.view.dialog;

public class AlertController {

    public enum IconType {
        INFO(android.R.drawable.ic_dialog_info),
        RIGHT(android.R.drawable.checkbox_on_background),
        WHITECORRECT(android.R.drawable.checkbox_on_background);

        final int drawable;

        IconType(int drawable) {
            this.drawable = drawable;
        }
    }
}
