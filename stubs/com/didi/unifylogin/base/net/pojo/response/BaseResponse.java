package com.didi.unifylogin.base.net.pojo.response;

/**
 * Stand-in for the new login kit's reply: errno 0 is success, error the server's message.
 */
public class BaseResponse {
    public int errno;
    public String error;
}
