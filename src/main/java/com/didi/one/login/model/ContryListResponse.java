package com.didi.one.login.model;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of the country list call.
 */
public class ContryListResponse implements Serializable {
    public int errno;
    public String error;
    public List<CountryRule> countries;
}
