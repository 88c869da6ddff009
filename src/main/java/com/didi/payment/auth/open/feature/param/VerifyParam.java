/*
 * Serializable bundle of verification request options; the project defaults to DIDI and cash
 * support to false.
 */
package com.didi.payment.auth.open.feature.param;

import java.io.Serializable;

public class VerifyParam implements Serializable {

    public ProjectName projectName = ProjectName.DIDI;
    public int productLine;
    public boolean isSupportCash = false;

    public int estimatePrice;
}
