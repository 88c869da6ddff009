/*
 * Receives the builder and its arguments when the popup's close icon is clicked.
 */
package com.didi.nova.assembly.popup.builder;

import android.os.Bundle;

public interface ConfirmListener<T extends PopupBuilder> {

    void onConfirm(T builder, Bundle arguments);

}
