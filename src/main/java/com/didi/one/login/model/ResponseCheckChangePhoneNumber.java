/*
 * Reply to that check: an errno code, an error message, and a list of strings in data.
 */
package com.didi.one.login.model;

import java.io.Serializable;
import java.util.ArrayList;

public class ResponseCheckChangePhoneNumber implements Serializable {

    public static final String HINT_STRINGS = "hint_strings";

    public int errno;
    public String error;
    public ArrayList<String> data;

}
