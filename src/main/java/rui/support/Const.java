/*
 * Defines HIERARCHY_NUMBER, a compile-time int constant of 1000 that javac copies into each class
 * that reads it.
 */
package rui.support;

import com.didi.hotpatch.Hack;

public class Const {

    public static final int HIERARCHY_NUMBER = 1000;

    public Const() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

}
