/*
 * List item for an error state whose icon, title and subtitle are all stored as ints rather than
 * strings. toString prints these raw numbers.
 */
package com.didi.soda.business.viewmodel;

import com.didi.app.nova.support.view.recyclerview.binder.RecyclerModel;
import com.didi.hotpatch.Hack;

public class ErrorStateModel implements RecyclerModel {

    public int errorIcon;

    /**
     * An int, not text, as is subTitle.
     */
    public int title;

    public int subTitle;

    public ErrorStateModel(int errorIcon, int title, int subTitle) {
        this.errorIcon = errorIcon;
        this.title = title;
        this.subTitle = subTitle;
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
    }

    @Override
    public String toString() {
        return "{mErrorIcon:" + errorIcon + ",mTitle:" + title + ",mSubTitle:" + subTitle + "}";
    }
}
