package com.didi.soda.router;

/**
 * The outcome of one route request.
 */
public class Event {

    public static final int RESULT_OK = 0;
    public static final int RESULT_NOT_FOUND = -1;
    public static final int RESULT_BLOCKED = -2;
    public static final int RESULT_NO_NAVIGATOR = -3;
    public static final int RESULT_ERROR = -4;
    /**
     * The request was posted to the main thread; its outcome comes later.
     */
    public static final int RESULT_POSTED = -7;

    private final RouteRequest request;
    private int resultCode = RESULT_OK;

    public Event(RouteRequest request) {
        this.request = request;
    }

    public RouteRequest getRequest() {
        return request;
    }

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public boolean isSuccess() {
        return resultCode == RESULT_OK;
    }
}
