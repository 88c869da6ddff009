/*
 * Gives the pay dialog's completion callback a name in this package.
 */
package com.didi.soda.customer.payment;

import com.didi.sdk.pay.cashier.view.PayDialogFragment;

public interface PayCompleteCallback extends PayDialogFragment.CompleteCallback {

}
