package com.didi.unifiedPay.sdk.model;

import java.io.Serializable;

/**
 * Serializable pair of a product id and page text, held by PayInfo as objectionInfo.
 */
public class ObjectionInfo implements Serializable {
    public int productId;
    public String pageInfo;
}
