package com.didi.unifylogin.base.net.pojo.response;

/**
 * Stand-in for the new login kit's email state reply.
 */
public class GetEmailInfoResponse extends BaseResponse {
    public String email;
    public int emailStatus;
    public long activationTime;
}
