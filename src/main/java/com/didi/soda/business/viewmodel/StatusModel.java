/*
 * Selectable list item with a text label, a checked flag and two int flags, status and mode. Each
 * flag reads as on only when it equals 1. The first constructor sets checked and text and leaves
 * status and mode at 0; the second sets text, status and mode and forces checked to false.
 */
package com.didi.soda.business.viewmodel;

import com.didi.app.nova.support.view.recyclerview.binder.RecyclerModel;
import com.didi.hotpatch.Hack;

public class StatusModel implements RecyclerModel {

    public String text;

    public int status;

    public int mode;

    public boolean checked;

    public StatusModel(boolean checked, String text) {
        this.checked = checked;
        this.text = text;
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
    }

    public StatusModel(String text, int status, int mode) {
        this.checked = false;
        this.text = text;
        this.status = status;
        this.mode = mode;
    }

    public boolean isChecked() {
        return this.checked;
    }

    public boolean isStatusActive() {
        // Any other value, such as 0 or 2, counts as inactive.
        return 1 == this.status;
    }

    public boolean isModeOn() {
        // Only the value 1 counts as on, so the default 0 from the first constructor reads as off.
        return 1 == this.mode;
    }
}
