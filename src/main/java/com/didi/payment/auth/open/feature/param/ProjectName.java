/*
 * Lists the project identities a verification request can name; VerifyParam defaults to DIDI.
 */
package com.didi.payment.auth.open.feature.param;

public enum ProjectName {
    DIDI,
    SODA
}
