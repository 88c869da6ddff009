/*
 * Has no fields or behaviour; its class alone identifies this kind of row in a RecyclerModel list.
 */
package com.didi.soda.business.model;

import com.didi.app.nova.support.view.recyclerview.binder.RecyclerModel;
import com.didi.hotpatch.Hack;

public class PlaceholderModel implements RecyclerModel {

    public PlaceholderModel() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
    }
}
