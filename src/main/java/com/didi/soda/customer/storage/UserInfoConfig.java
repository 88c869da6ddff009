package com.didi.soda.customer.storage;

import java.io.Serializable;

/**
 * The signed-in user's name, nickname and avatar URL as last loaded, and whose they are (uid).
 */
public class UserInfoConfig implements Serializable {

    public String uid;

    public String name;

    public String nick;

    public String headUrl;
}
