/*
 * Holds the outcome of one HTTP attempt. The status is either the server's ret value or one of the
 * negative local codes below, and the response carries either a text message or the exception that
 * ended the attempt.
 */
package com.didi.sdk.logging.file.catchlog.BamaiHttp;

import com.didi.hotpatch.Hack;

public class BamaiResponse {
    public static final int RESPONSE_ERROR_CODE = -1;
    public static final int RESPONSE_SUCCESS_CODE = 0;
    public static final int RESPONSE_SLICE_REPEAT_CODE = -2;
    public static final int RESPONSE_OTHER_ERROR_CODE = -3;
    /**
     * Set by the client both for non-200 replies and for exceptions; retry decisions look at
     * whether an exception is present to tell these two cases apart.
     */
    public static final int EXCEPTION_CODE = -4;

    private Exception exception = null;
    private int statusCode;
    private String message;

    public Exception getException() {
        return exception;
    }

    /**
     * Leaves message null; used when the cause of the failure is the useful part.
     */
    public BamaiResponse(int statusCode, Exception e) {
        this.statusCode = statusCode;
        this.exception = e;
    }

    public BamaiResponse(int statusCode, String message) {
        this.statusCode = statusCode;
        this.message = message;
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Only 0 counts as success; every negative code and any other ret value the server sends is a
     * failure.
     */
    public boolean isSuccess() {
        return statusCode == RESPONSE_SUCCESS_CODE;
    }

    @Override
    public String toString() {
        StringBuilder buffer = new StringBuilder();
        // A null message or exception is written as a fixed phrase, so toString does not throw on
        // a failed response.
        buffer.append("BamaiResponse {").append("statusCode=" + statusCode);
        if (message == null) {
            buffer.append("message is null");
        } else {
            buffer.append(message);
        }
        if (exception == null) {
            buffer.append("exception is null");
        } else {
            buffer.append(exception.getMessage());
        }
        return buffer.toString();
    }
}
