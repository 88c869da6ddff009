/*
 * Holds the Bundle key names that ModalDialogBuilder writes into the page arguments, plus the
 * button layout type. Each key must stay distinct, since two equal keys would make one setting
 * overwrite the other in the same Bundle.
 */
package com.didi.nova.assembly.dialog.modal.dialogue.composition;

public interface ModalDialog {
    /**
     * Read by ModalDialogBuilder.build(Bundle) but never written by build(), so only a Bundle
     * prepared by other code carries it.
     */
    String KEY_BACKDROP = "modal_dialogue_backdrop";

    String KEY_CALLBACK = "modal_dialogue_callback";

    String KEY_TITLE = "modal_dialogue_title";

    String KEY_EXIST_NAVIGATION = "modal_dialogue_exist_navigation";

    String KEY_SUB_TITLE = "modal_dialogue_sub_title";

    String KEY_SUB_TITLE_URL = "modal_dialogue_sub_title_url";

    String KEY_CONTENT = "modal_dialogue_content";

    String KEY_CONTENT_SPANNED = "modal_dialogue_content_spanned";

    String KEY_IMAGE = "modal_dialogue_image";

    String KEY_POSITIVE_TEXT = "modal_dialogue_button_positive_text";

    String KEY_POSITIVE_TEXT_COLOR = "modal_dialogue_button_positive_text_color";

    String KEY_POSITIVE_BG_COLOR = "modal_dialogue_button_positive_bg_color";

    String KEY_NEGATIVE_TEXT = "modal_dialogue_button_negative_text";

    String KEY_NEGATIVE_TEXT_COLOR = "modal_dialogue_button_negative_text_color";

    String KEY_NEGATIVE_BG_COLOR = "modal_dialogue_button_negative_bg_color";

    String KEY_NEUTRAL_TEXT = "modal_dialogue_button_neutral_text";

    String KEY_NEUTRAL_TEXT_COLOR = "modal_dialogue_button_neutral_text_color";

    String KEY_NEUTRAL_BG_COLOR = "modal_dialogue_button_neutral_bg_color";

    String KEY_BUTTON_TYPE = "modal_dialogue_button_type";

    /**
     * Stored in Bundles as its int value rather than by name, so changing 0 or 1 changes how
     * already stored arguments are read.
     */
    enum Type {
        Vertical(0), Horizontal(1);

        private final int mValue;

        Type(int value) {
            mValue = value;
        }

        public int getValue() {
            return mValue;
        }
    }
}
