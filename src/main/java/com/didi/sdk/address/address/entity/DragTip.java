/*
 * Serializable pair of a title string and an int isOut.
 */
package com.didi.sdk.address.address.entity;

import java.io.Serializable;

public class DragTip implements Serializable {
    public String title;
    public int isOut;
}
