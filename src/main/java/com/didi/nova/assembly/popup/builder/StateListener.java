/*
 * Called with the builder when its dialog is shown or dismissed.
 */
package com.didi.nova.assembly.popup.builder;

public interface StateListener {

    void onStateChange(PopupBuilder builder);
}
