/*
 * Mutable holder for one error entry: title and subtitle text plus an icon and an icon size, both
 * ints. The constructor leaves status at 0 until setStatus is called.
 */
package com.didi.soda.business.viewmodel;

import com.didi.hotpatch.Hack;

public class ErrorMessage {
    public String title;
    public String subTitle;
    public int icon;
    public int iconSize;
    public int status;

    /**
     * The parameter order puts iconSize before icon, unlike the field order.
     */
    public ErrorMessage(String title, String subTitle,int iconSize, int icon) {
        this.subTitle = subTitle;
        this.title = title;
        this.iconSize = iconSize;
        this.icon = icon;
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
