package com.didi.nova.assembly.dialog.modal.dialogue;

import java.io.Serializable;

/**
 * Told of the modal dialog's button and link taps; it travels in the page's arguments.
 */
public interface ModalDialogCallBack extends Serializable {

    void onFirstButtonClick();

    void onSecondButtonClick();

    void onThirdButtonClick();

    void onFourthButtonClick();

    void onUrlClick(String url);

    /**
     * True when link taps go to onUrlClick instead of being opened by the dialog.
     */
    boolean interceptUrlClick();
}
