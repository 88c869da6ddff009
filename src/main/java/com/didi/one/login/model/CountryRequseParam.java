package com.didi.one.login.model;

import android.content.Context;

import java.io.Serializable;

/**
 * Request of the country list call: the common login fields.
 */
public class CountryRequseParam extends BaseParam implements Serializable {
    public CountryRequseParam(Context context) {
        buildCommonParam(context);
    }
}
