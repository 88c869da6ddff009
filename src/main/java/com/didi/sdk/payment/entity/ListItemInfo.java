package com.didi.sdk.payment.entity;

import java.util.ArrayList;

/**
 * A row of the pay page's list: its type (1 total, 2 coupon, 3 balance), title and value, whether
 * it is checked and can be tapped, and its detail lines.
 */
public class ListItemInfo {
    public int type;
    public String title;
    public String value;
    public boolean checked;
    public boolean enable;
    public ArrayList<SubListItemInfo> subItems;

    public ListItemInfo(int type, String title, String value, boolean checked, boolean enable,
                        ArrayList<SubListItemInfo> subItems) {
        this.type = type;
        this.title = title;
        this.value = value;
        this.checked = checked;
        this.enable = enable;
        this.subItems = subItems;
    }

    public static class SubListItemInfo {
        public String name;
        public String value;
        public String notice;

        public SubListItemInfo(String name, String value, String notice) {
            this.name = name;
            this.value = value;
            this.notice = notice;
        }
    }
}
