// Stand-in for the Google shared-ride SDK's driver record.
package com.didi.map.google.model;

public class GoogleDriverProperty {
    public String driverId;
    public String driverPhoneNumber;
    public String driverTicket;
    public String traverId;
}
