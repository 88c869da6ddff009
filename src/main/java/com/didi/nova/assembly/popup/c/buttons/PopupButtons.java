/*
 * Creates the two standard popup buttons, which differ only in their default text resource and are
 * sized to share a horizontal row equally.
 */
package com.didi.nova.assembly.popup.c.buttons;

import android.content.Context;
import android.widget.LinearLayout;

import com.didi.app.nova.assemblyunit.R;
import com.didi.nova.assembly.popup.widget.PopupButton;

public class PopupButtons {

  public static PopupButton createConfirmButton(Context context) {
    PopupButton button = new PopupButton(context);
    button.setLayoutParams(createButtonLayoutParams());
    button.setText(R.string.nova_popup_button_text_confirm);
    return button;
  }

  public static PopupButton createCancelButton(Context context) {
    PopupButton button = new PopupButton(context);
    button.setLayoutParams(createButtonLayoutParams());
    button.setText(R.string.nova_popup_button_text_cancel);
    return button;
  }

  /**
   * Width 0 with weight 1 makes a LinearLayout split the free width evenly, so two such buttons in
   * one row each get half of what the spacer leaves.
   */
  private static LinearLayout.LayoutParams createButtonLayoutParams() {
    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0,
            LinearLayout.LayoutParams.WRAP_CONTENT);
    layoutParams.weight = 1.0f;
    return layoutParams;
  }

}
