package com.didi.unifylogin.base.net.pojo.response;

/**
 * Stand-in for the new login kit's sign-in reply: the ticket (token) and the user's id.
 */
public class BaseLoginSuccessResponse extends BaseResponse {
    public String ticket;
    public long uid;
}
