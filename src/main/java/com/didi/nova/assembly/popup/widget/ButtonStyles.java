/*
 * Supplies ready-made PopupButton.ButtonStyle implementations for PopupButton.applyStyle. Each
 * static factory returns a new anonymous style whose apply sets the button's text color and
 * background drawable from resources, and whiteNormalStyle also clears the typeface. A style
 * overwrites only what it touches, so when one style is applied after another, anything the later
 * one does not set keeps the earlier value.
 */
package com.didi.nova.assembly.popup.widget;

import android.widget.Button;

import com.didi.app.nova.assemblyunit.R;
import com.didi.app.nova.support.util.ViewUtils;
import com.didi.hotpatch.Hack;

public class ButtonStyles {

    public ButtonStyles() {
        // Never runs; keeps a reference to the hot-patch class
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    public static PopupButton.ButtonStyle orangeStyle() {
        return new PopupButton.ButtonStyle() {
            {
                if (Boolean.FALSE) {
                    try {
                        System.out.println(Hack.class);
                    } catch (Throwable e) {}
                }
            }

            @Override
            public void apply(Button button) {
                ViewUtils.setTextColor(button, R.color.white);
                ViewUtils.setBackground(button, R.drawable.nova_assembly_popup_confirm_button_bg_orange);
            }
        };
    }

    /**
     * This style leaves the typeface alone, so a PopupButton keeps its bold label.
     */
    public static PopupButton.ButtonStyle whiteStyle() {
        return new PopupButton.ButtonStyle() {
            {
                if (Boolean.FALSE) {
                    try {
                        System.out.println(Hack.class);
                    } catch (Throwable e) {}
                }
            }

            @Override
            public void apply(Button button) {
                ViewUtils.setTextColor(button, R.color.assembly_unit_color_333740);
                ViewUtils.setBackground(button, R.drawable.nova_assembly_popup_confirm_button_bg_white);
            }
        };
    }

    /**
     * Uses the same color and background as whiteStyle; the typeface reset at the end is the only
     * difference.
     */
    public static PopupButton.ButtonStyle whiteNormalStyle() {
        return new PopupButton.ButtonStyle() {
            {
                if (Boolean.FALSE) {
                    try {
                        System.out.println(Hack.class);
                    } catch (Throwable e) {}
                }
            }

            @Override
            public void apply(Button button) {
                ViewUtils.setTextColor(button, R.color.assembly_unit_color_333740);
                ViewUtils.setBackground(button, R.drawable.nova_assembly_popup_confirm_button_bg_white);
                // A null typeface resets the paint to the default one, which drops the bold that
                // PopupButton sets up, so the label renders in normal weight.
                button.setTypeface(null);
            }
        };
    }
}
