/*
 * Integer outcome codes: 0 for success, 1 for failure, 2 for unknown.
 */
package com.didi.soda.customer.tracker.click;

public class ResultCode {
    public static final int SUCCESS = 0;
    public static final int FAIL = 1;
    public static final int UNKNOWN = 2;
}
