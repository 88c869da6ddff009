package com.didi.sdk.map.mapbusiness.departure.extra;

import com.didi.sdk.view.dialog.AlertDialogFragment;

/**
 * The caller shows the dialogs the departure pin asks for.
 */
public interface ISupportCallback {

    void showDialog(AlertDialogFragment dialog);
}
