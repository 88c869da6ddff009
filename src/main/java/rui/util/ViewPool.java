/*
 * Declares an empty ViewPool class that has only a no-argument constructor and no fields.
 */
package rui.util;

import com.didi.hotpatch.Hack;

public class ViewPool {

    public ViewPool() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

}
