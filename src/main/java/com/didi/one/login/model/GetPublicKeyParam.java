/*
 * Request parameters for fetching a public key for a phone number; the constructor fills the
 * common fields, and setCell adds the number and returns the same instance.
 */
package com.didi.one.login.model;

import android.content.Context;

import java.io.Serializable;

public class GetPublicKeyParam extends BaseParam implements Serializable{

    private String cell;

    public GetPublicKeyParam(Context context){
        buildCommonParam(context);
    }

    public GetPublicKeyParam setCell(String cell) {
        this.cell = cell;
        return this;
    }

    @Override
    public String toString() {
        return "GetPublicKeyParam{" +
                "cell='" + cell + '\'' +
                '}';
    }
}
