/*
 * Holds one lazily created SignKey in a static field that all callers share.
 */
package com.didi.sdk.signkylib;

import com.didi.hotpatch.Hack;

public class SignKeyUtil {

    private SignKeyUtil(){
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    private static SignKey instance;

    public static SignKey getInstance(){

        if(instance == null){
            instance = new SignKey();
        }

        return instance;

    }

    public String getPhoneSignKey(){

        // Reads the static field directly, so getInstance must have run first or this call finds
        // it null.
        return instance.getPhoneSignKey();

    }

}
