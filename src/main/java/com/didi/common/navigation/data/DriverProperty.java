package com.didi.common.navigation.data;

/** The driver of a shared-ride order. */
public class DriverProperty {
    public String driverId;
    public String driverPhoneNumber;
    public String driverTicket;
    public String traverId;
}
