package com.didi.unifylogin.base.net.pojo.response;

/**
 * Stand-in for the new login kit's reply to setting an email: the masked address.
 */
public class SetEmailResponse extends BaseResponse {
    public String email;
}
