/*
 * Static presets for popup builders; each call returns a new, configured builder that the caller
 * can keep customizing.
 */
package com.didi.nova.assembly.popup;

import com.didi.app.nova.assemblyunit.R;
import com.didi.nova.assembly.popup.b.actionbar.ButtonPopupBuilder;
import com.didi.nova.assembly.popup.b.recycler.ListPopupBuilder;

public class PopupConfigs {

    public static final String INPUT_TEXT_KEY = "POPUP_KEY_INPUT_TEXT";

    private PopupConfigs() {
    }

    public static ButtonPopupBuilder.Impl createBasic() {
        ButtonPopupBuilder.Impl builder = (ButtonPopupBuilder.Impl)
                new ButtonPopupBuilder.Impl()
                .setShowFirst(true)
                .setCancelable2(false)
                .setActionEnabled(false);
        return builder;
    }

    /**
     * Builds on the basic preset, so it keeps the first button, non-cancelable mode and disabled
     * close action, and adds a second button.
     */
    public static ButtonPopupBuilder.Impl createAlt() {
        ButtonPopupBuilder.Impl builder = (ButtonPopupBuilder.Impl)
                createBasic()
                .setShowSecond(true);
        return builder;
    }

    /**
     * Unlike the basic preset, this enables the close action, turns the second button off
     * explicitly, and sets the input layout as its content.
     */
    public static ButtonPopupBuilder.Impl createInput() {
        ButtonPopupBuilder.Impl builder = (ButtonPopupBuilder.Impl) new ButtonPopupBuilder.Impl()
                .setShowFirst(true)
                .setShowSecond(false)
                .setCancelable2(false)
                .setActionEnabled(true)
                .setLayoutRes(R.layout.nova_assembly_popup_view_custom_content_input);
        return builder;
    }

    /**
     * PopupBuilder.onCreate adds a title view even when the title is empty, so this leaves a blank
     * title row above the list.
     */
    public static ListPopupBuilder<?> createPlain() {
        ListPopupBuilder<?> builder = (ListPopupBuilder<?>) new ListPopupBuilder<>()
                .setShowSecond(true)
                .setCancelable2(false)
                .setActionEnabled(true)
                .setTitle("");
        return builder;
    }
}
