/*
 * Checked exception that carries only a message string.
 */
package com.didi.sdk.payment;

@Deprecated
public class UnsupportException extends Exception{
    public UnsupportException(String msg){
        super(msg);
    }
}
