// Stand-in for the Apollo toggle SDK's listener (outside code): told when the toggles were read anew.
package com.didichuxing.apollo.sdk.observer;

public interface OnToggleStateChangeListener {
    void onStateChanged();
}
