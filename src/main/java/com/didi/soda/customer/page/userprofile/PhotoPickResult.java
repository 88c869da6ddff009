/*
 * PhotoPickPage calls one of these as it finishes: success with the cropped photo's URI string,
 * failure, or cancel.
 */
package com.didi.soda.customer.page.userprofile;

import java.io.Serializable;

public abstract class PhotoPickResult implements Serializable {

    public PhotoPickResult() {
    }

    public abstract void onSuccess(String photoUri);

    public abstract void onFailure();

    public abstract void onCancel();
}
