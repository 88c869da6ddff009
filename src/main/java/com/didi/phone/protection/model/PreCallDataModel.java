/*
 * Plain data returned by a successful pre-call request: status, phone, cc and subId.
 */
package com.didi.phone.protection.model;

public class PreCallDataModel {

    public int status;
    public String phone;
    public String cc;
    public String subId;
}
