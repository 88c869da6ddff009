package com.didi.sdk.payment;

import java.io.Serializable;

/**
 * Plain Serializable holder of four sign-related strings: one parameter and three URLs.
 */
public class DidiZftSignData implements Serializable {


    public String signParam;

    public String signUrl;

    public String backUrl;

    public String cancelUrl;

}
