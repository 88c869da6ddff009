package com.didi.sdk.payment;

/**
 * Didi payment API factory, which is only responsibility for create IDidPay instance.
 */
public class DidiPayApiFactory {
    
    /**
     * Create {@link IDidiPayApi} instance.
     * 
     * @return The instance.
     */
    public static IDidiPayApi createDidiPay() {
        // Returns a new instance on every call; nothing is cached or shared between callers.
        return new DidiPayApiImpl();
    }

    /**
     * Throws so that this static-only class cannot be instantiated, not even by reflection.
     */
    private DidiPayApiFactory() {
        throw new RuntimeException(getClass().getSimpleName() + " should not be instantiated");
    }
}
