/*
 * Holds one compile-time dialog tag string, equal to its own name in upper camel case.
 */
package com.didi.soda.customer.app;

import com.didi.hotpatch.Hack;

public class DialogTags {

    /** General dialog tags. **/

    // Location error dialog.
    public static final String locationErrorDialogTag = "LocationErrorDialog";

    public DialogTags() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
    }

}
