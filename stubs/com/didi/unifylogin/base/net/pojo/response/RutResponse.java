package com.didi.unifylogin.base.net.pojo.response;

/**
 * Stand-in for the new login kit's one-time ticket reply.
 */
public class RutResponse extends BaseResponse {
    public String ticket;
}
