package com.didi.sdk.address;

/**
 * Thrown when an address call gets an illegal parameter.
 */
public class AddressException extends Exception {
    public AddressException(String message) {
        super(message);
    }
}
